/*
 * Binds the common_view_dynamic_error layout, an icon plus a text under a ConstraintLayout root,
 * to typed fields. inflate turns the resource into views and passes the root to bind. bind looks
 * up error_icon_iv and then error_tv. It constructs the binding when both are found and throws a
 * NullPointerException naming the missing one otherwise.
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

public final class CommonViewDynamicErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView errorIconIv;

  @NonNull
  public final AppCompatTextView errorTv;

  private CommonViewDynamicErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView errorIconIv, @NonNull AppCompatTextView errorTv) {
    this.rootView = rootView;
    this.errorIconIv = errorIconIv;
    this.errorTv = errorTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewDynamicErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewDynamicErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's root rather than parent. Attaching then
    // happens here, and parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.common_view_dynamic_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewDynamicErrorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // A null from either lookup jumps past the return with id naming that view.
    missingId: {
      id = R.id.error_icon_iv;
      AppCompatImageView errorIconIv = ViewBindings.findChildViewById(rootView, id);
      if (errorIconIv == null) {
        break missingId;
      }

      id = R.id.error_tv;
      AppCompatTextView errorTv = ViewBindings.findChildViewById(rootView, id);
      if (errorTv == null) {
        break missingId;
      }

      // Both children are non-null here. Only the root cast can still fail, if the root is not a
      // ConstraintLayout.
      return new CommonViewDynamicErrorBinding((ConstraintLayout) rootView, errorIconIv, errorTv);
    }
    // With error_icon_iv found and error_tv missing, id is error_tv and the message shows that
    // resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
