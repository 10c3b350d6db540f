/*
 * Binds the user_fragment_two_dimension_code layout, a text view and an image view under a
 * ConstraintLayout root. inflate creates the tree and bind checks des_tv and then
 * two_dimension_iv. It returns a binding only when both are found, and otherwise throws a
 * NullPointerException naming the absent id.
 */
package com.zallenex.android.user.databinding;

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

import com.zallenex.android.user.R;

public final class UserFragmentTwoDimensionCodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView desTv;

  @NonNull
  public final AppCompatImageView twoDimensionIv;

  private UserFragmentTwoDimensionCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView desTv, @NonNull AppCompatImageView twoDimensionIv) {
    this.rootView = rootView;
    this.desTv = desTv;
    this.twoDimensionIv = twoDimensionIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentTwoDimensionCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attaching; the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentTwoDimensionCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root itself; attaching, when asked,
    // happens through addView on a parent that must be non-null.
    View root = inflater.inflate(R.layout.user_fragment_two_dimension_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentTwoDimensionCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.des_tv;
      AppCompatTextView desTv = ViewBindings.findChildViewById(rootView, id);
      if (desTv == null) {
        break missingId;
      }

      id = R.id.two_dimension_iv;
      AppCompatImageView twoDimensionIv = ViewBindings.findChildViewById(rootView, id);
      if (twoDimensionIv == null) {
        break missingId;
      }

      return new UserFragmentTwoDimensionCodeBinding((ConstraintLayout) rootView, desTv,
          twoDimensionIv);
    }
    // When both views are absent, the break comes at des_tv, so only des_tv's resource name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
