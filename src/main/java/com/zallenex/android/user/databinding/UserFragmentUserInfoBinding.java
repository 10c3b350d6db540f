/*
 * Wraps the user_fragment_user_info layout in an object whose final fields point at nine of its
 * child views. Both inflate overloads inflate the layout unattached, optionally add it to the
 * parent, and then pass the root to bind. bind looks up the children in a fixed order. It either
 * builds the binding through the private constructor or throws a NullPointerException that names
 * the first id it did not find.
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

public final class UserFragmentUserInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout, so the layout's top
   * element must be one, or binding fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout avatarContainer;

  @NonNull
  public final AppCompatTextView avatarDesTv;

  @NonNull
  public final AppCompatImageView avatarIv;

  @NonNull
  public final View dividerLineView;

  @NonNull
  public final AppCompatImageView rightArrowIv;

  @NonNull
  public final ConstraintLayout textContainer;

  @NonNull
  public final AppCompatTextView textDesTv;

  @NonNull
  public final AppCompatTextView userNameTv;

  @NonNull
  public final AppCompatImageView userRightArrowIv;

  /**
   * Private, so that only bind can create an instance, and it does so only after all nine lookups
   * have succeeded.
   */
  private UserFragmentUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout avatarContainer, @NonNull AppCompatTextView avatarDesTv,
      @NonNull AppCompatImageView avatarIv, @NonNull View dividerLineView,
      @NonNull AppCompatImageView rightArrowIv, @NonNull ConstraintLayout textContainer,
      @NonNull AppCompatTextView textDesTv, @NonNull AppCompatTextView userNameTv,
      @NonNull AppCompatImageView userRightArrowIv) {
    this.rootView = rootView;
    this.avatarContainer = avatarContainer;
    this.avatarDesTv = avatarDesTv;
    this.avatarIv = avatarIv;
    this.dividerLineView = dividerLineView;
    this.rightArrowIv = rightArrowIv;
    this.textContainer = textContainer;
    this.textDesTv = textDesTv;
    this.userNameTv = userNameTv;
    this.userRightArrowIv = userRightArrowIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done separately below. When attachToParent is true, the parent must be non-null, because
    // addView is then called on it.
    View root = inflater.inflate(R.layout.user_fragment_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the throw below. The successful path leaves
    // through the return inside the block.
    missingId: {
      id = R.id.avatar_container;
      ConstraintLayout avatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarContainer == null) {
        break missingId;
      }

      id = R.id.avatar_des_tv;
      AppCompatTextView avatarDesTv = ViewBindings.findChildViewById(rootView, id);
      if (avatarDesTv == null) {
        break missingId;
      }

      id = R.id.avatar_iv;
      AppCompatImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.divider_line_view;
      View dividerLineView = ViewBindings.findChildViewById(rootView, id);
      if (dividerLineView == null) {
        break missingId;
      }

      id = R.id.right_arrow_iv;
      AppCompatImageView rightArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (rightArrowIv == null) {
        break missingId;
      }

      id = R.id.text_container;
      ConstraintLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.text_des_tv;
      AppCompatTextView textDesTv = ViewBindings.findChildViewById(rootView, id);
      if (textDesTv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      AppCompatTextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      id = R.id.user_right_arrow_iv;
      AppCompatImageView userRightArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (userRightArrowIv == null) {
        break missingId;
      }

      return new UserFragmentUserInfoBinding((ConstraintLayout) rootView, avatarContainer,
          avatarDesTv, avatarIv, dividerLineView, rightArrowIv, textContainer, textDesTv, userNameTv,
          userRightArrowIv);
    }
    // getResourceName turns the numeric id into a package:type/entry name. For example, if
    // avatar_iv is absent, avatar_container and avatar_des_tv are found, id still holds
    // R.id.avatar_iv at the break, and the message ends with that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
