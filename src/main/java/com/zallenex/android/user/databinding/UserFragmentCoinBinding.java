/*
 * Binds the coin screen layout: a ConstraintLayout root with coin and background images, a total
 * and a description text, a FrameLayout for history, and gift and top-up text views. inflate
 * creates R.layout.user_fragment_coin and passes its root to bind, which resolves the seven
 * children by id in a fixed order. The binding is built only when every lookup succeeds; the first
 * miss ends the search, and a NullPointerException reports its resource name.
 */
package com.zallenex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.user.R;

public final class UserFragmentCoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView coinBgIv;

  @NonNull
  public final AppCompatTextView coinDesTv;

  @NonNull
  public final FrameLayout coinHistoryFl;

  @NonNull
  public final AppCompatImageView coinIv;

  @NonNull
  public final AppCompatTextView giftFriendsBtn;

  @NonNull
  public final AppCompatTextView topUpBtn;

  @NonNull
  public final AppCompatTextView totalCoinTv;

  private UserFragmentCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView coinBgIv, @NonNull AppCompatTextView coinDesTv,
      @NonNull FrameLayout coinHistoryFl, @NonNull AppCompatImageView coinIv,
      @NonNull AppCompatTextView giftFriendsBtn, @NonNull AppCompatTextView topUpBtn,
      @NonNull AppCompatTextView totalCoinTv) {
    this.rootView = rootView;
    this.coinBgIv = coinBgIv;
    this.coinDesTv = coinDesTv;
    this.coinHistoryFl = coinHistoryFl;
    this.coinIv = coinIv;
    this.giftFriendsBtn = giftFriendsBtn;
    this.topUpBtn = topUpBtn;
    this.totalCoinTv = totalCoinTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload passes no parent and does no attaching, so the caller must add getRoot() to a
   * view hierarchy.
   */
  @NonNull
  public static UserFragmentCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root itself for bind. Attaching is
    // done by addView below when requested, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.user_fragment_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentCoinBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run from coin_bg_iv to total_coin_tv. If coin_iv is missing, for instance, id holds
    // R.id.coin_iv at the break, so gift_friends_btn, top_up_btn and total_coin_tv are not checked
    // and the error names coin_iv.
    missingId: {
      id = R.id.coin_bg_iv;
      AppCompatImageView coinBgIv = ViewBindings.findChildViewById(rootView, id);
      if (coinBgIv == null) {
        break missingId;
      }

      id = R.id.coin_des_tv;
      AppCompatTextView coinDesTv = ViewBindings.findChildViewById(rootView, id);
      if (coinDesTv == null) {
        break missingId;
      }

      id = R.id.coin_history_fl;
      FrameLayout coinHistoryFl = ViewBindings.findChildViewById(rootView, id);
      if (coinHistoryFl == null) {
        break missingId;
      }

      id = R.id.coin_iv;
      AppCompatImageView coinIv = ViewBindings.findChildViewById(rootView, id);
      if (coinIv == null) {
        break missingId;
      }

      id = R.id.gift_friends_btn;
      AppCompatTextView giftFriendsBtn = ViewBindings.findChildViewById(rootView, id);
      if (giftFriendsBtn == null) {
        break missingId;
      }

      id = R.id.top_up_btn;
      AppCompatTextView topUpBtn = ViewBindings.findChildViewById(rootView, id);
      if (topUpBtn == null) {
        break missingId;
      }

      id = R.id.total_coin_tv;
      AppCompatTextView totalCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (totalCoinTv == null) {
        break missingId;
      }

      // All seven views are non-null at this point, which matches the @NonNull fields; the cast
      // needs the root to be a ConstraintLayout.
      return new UserFragmentCoinBinding((ConstraintLayout) rootView, coinBgIv, coinDesTv,
          coinHistoryFl, coinIv, giftFriendsBtn, topUpBtn, totalCoinTv);
    }
    // getResourceName turns the numeric id into its full resource name for the message, using
    // rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
