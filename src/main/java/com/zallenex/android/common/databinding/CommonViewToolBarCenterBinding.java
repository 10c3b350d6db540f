/*
 * Wraps a centred-title toolbar layout, giving typed access to its back icon, title text, right
 * button and the frame that holds that button. Both inflate overloads end in bind, which finds the
 * four children in order and throws on the first one missing. The root is cast to
 * ConstraintLayout, so the layout must use one at its top level. Callers reach the views through
 * the public final fields; a binding never swaps its views after it is built.
 */
package com.zallenex.android.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.common.R;

public final class CommonViewToolBarCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatTextView rightButton;

  /**
   * Looked up apart from rightButton, so the container can be shown, hidden or sized on its own.
   */
  @NonNull
  public final FrameLayout rightButtonContainer;

  @NonNull
  public final TextView titleText;

  private CommonViewToolBarCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIcon, @NonNull AppCompatTextView rightButton,
      @NonNull FrameLayout rightButtonContainer, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.rightButton = rightButton;
    this.rightButtonContainer = rightButtonContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewToolBarCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params; the caller must attach it and
    // give it params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewToolBarCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching lets parent shape the layout params, which the
    // addView below keeps; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.common_view_tool_bar_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewToolBarCenterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each ID is stored in id before its search, so a break reports the first absent view; e.g. if
    // backIv and right_btn exist but right_btn_container does not, the error names
    // right_btn_container and title_tv is never searched.
    missingId: {
      id = R.id.backIv;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.right_btn;
      AppCompatTextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.right_btn_container;
      FrameLayout rightButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightButtonContainer == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a ConstraintLayout.
      return new CommonViewToolBarCenterBinding((ConstraintLayout) rootView, backIcon, rightButton,
          rightButtonContainer, titleText);
    }
    // Turns the numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
