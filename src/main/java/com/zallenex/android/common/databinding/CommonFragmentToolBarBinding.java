/*
 * Binds the common_fragment_tool_bar layout to typed fields for a back icon, a content container,
 * a right-side button, a title and a toolbar. inflate builds the views from the layout resource
 * and passes the root to bind. bind finds the five children by id, in a fixed order, and only
 * constructs the binding once every one of them is found. The ConstraintLayout root is held
 * separately, and getRoot() returns it.
 */
package com.zallenex.android.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.common.R;

public final class CommonFragmentToolBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final AppCompatTextView rightBtn;

  @NonNull
  public final TextView titleTv;

  /**
   * Found by id below the root, unlike rootView, which is the inflated root itself.
   */
  @NonNull
  public final ConstraintLayout toolBar;

  private CommonFragmentToolBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIv, @NonNull ConstraintLayout contentContainer,
      @NonNull AppCompatTextView rightBtn, @NonNull TextView titleTv,
      @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.contentContainer = contentContainer;
    this.rightBtn = rightBtn;
    this.titleTv = titleTv;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFragmentToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFragmentToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the returned view is the layout root rather than
    // parent. The manual addView then attaches it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.common_fragment_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFragmentToolBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // The lookups run in the order backIv, content_container, right_btn, title_tv, tool_bar. The
    // first id that finds nothing stops the rest.
    missingId: {
      id = R.id.backIv;
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.right_btn;
      AppCompatTextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Only reached once all five lookups succeed. The root must be a ConstraintLayout, or this
      // cast throws.
      return new CommonFragmentToolBarBinding((ConstraintLayout) rootView, backIv, contentContainer,
          rightBtn, titleTv, toolBar);
    }
    // getResourceName turns the int id into its full resource name, so the message shows, for
    // example, the title_tv entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
