/*
 * Wraps the user_rv_avatar_skin_horizontal_item layout and exposes three of its children as final
 * fields. inflate builds the root without attaching it, adds it to the parent only on request, and
 * passes it to bind. bind finds the children in field order and either constructs the binding or
 * throws a NullPointerException that names the first missing id.
 */
package com.zallenex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.user.R;

public final class UserRvAvatarSkinHorizontalItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton avatarSkinBuyBtn;

  @NonNull
  public final AppCompatTextView avatarSkinCoinTv;

  @NonNull
  public final AppCompatImageView avatarSkinIv;

  /**
   * Only bind calls this, after all three children were found, so no field is null.
   */
  private UserRvAvatarSkinHorizontalItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton avatarSkinBuyBtn, @NonNull AppCompatTextView avatarSkinCoinTv,
      @NonNull AppCompatImageView avatarSkinIv) {
    this.rootView = rootView;
    this.avatarSkinBuyBtn = avatarSkinBuyBtn;
    this.avatarSkinCoinTv = avatarSkinCoinTv;
    this.avatarSkinIv = avatarSkinIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRvAvatarSkinHorizontalItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRvAvatarSkinHorizontalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null, since addView is then called on
    // it.
    View root = inflater.inflate(R.layout.user_rv_avatar_skin_horizontal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRvAvatarSkinHorizontalItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // A break leaves id pointing at the failed lookup. Only the return inside the block skips the
    // throw.
    missingId: {
      id = R.id.avatar_skin_buy_btn;
      AppCompatButton avatarSkinBuyBtn = ViewBindings.findChildViewById(rootView, id);
      if (avatarSkinBuyBtn == null) {
        break missingId;
      }

      id = R.id.avatar_skin_coin_tv;
      AppCompatTextView avatarSkinCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (avatarSkinCoinTv == null) {
        break missingId;
      }

      id = R.id.avatar_skin_iv;
      AppCompatImageView avatarSkinIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarSkinIv == null) {
        break missingId;
      }

      return new UserRvAvatarSkinHorizontalItemBinding((ConstraintLayout) rootView,
          avatarSkinBuyBtn, avatarSkinCoinTv, avatarSkinIv);
    }
    // For example, if avatar_skin_coin_tv is missing, the button lookup passes and id is set to
    // R.id.avatar_skin_coin_tv. The image lookup is then never reached, and the message names
    // avatar_skin_coin_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
