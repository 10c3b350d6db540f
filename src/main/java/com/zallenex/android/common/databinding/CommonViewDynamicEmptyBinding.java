/*
 * Binds the common_view_dynamic_empty layout, which holds an icon and a text, to typed fields.
 * inflate creates the views from the resource and gives the root to bind. bind finds empty_icon_iv
 * and then empty_tv, and builds the binding only when both are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.zallenex.android.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.common.R;

public final class CommonViewDynamicEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView emptyIconIv;

  @NonNull
  public final AppCompatTextView emptyTv;

  private CommonViewDynamicEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView emptyIconIv, @NonNull AppCompatTextView emptyTv) {
    this.rootView = rootView;
    this.emptyIconIv = emptyIconIv;
    this.emptyTv = emptyTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewDynamicEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewDynamicEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false keeps the returned view as this layout's root and lets it
    // use parent's layout params. The later addView needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.common_view_dynamic_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewDynamicEmptyBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // The icon is looked up first, so a layout lacking both views reports empty_icon_iv.
    missingId: {
      id = R.id.empty_icon_iv;
      AppCompatImageView emptyIconIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIconIv == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      AppCompatTextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      // The root is taken as is and cast, so a non-ConstraintLayout root throws here instead of
      // reporting a missing id.
      return new CommonViewDynamicEmptyBinding((ConstraintLayout) rootView, emptyIconIv, emptyTv);
    }
    // The int id is resolved to its resource name for the message, so the failure names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
