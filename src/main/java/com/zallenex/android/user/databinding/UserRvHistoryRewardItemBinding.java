/*
 * Wraps the user_rv_history_reward_item layout, whose root is a CardView, and exposes its two text
 * views as final fields. inflate leads to bind, which finds coin_count_tv and then date_tv. bind
 * either builds the binding or throws a NullPointerException naming the missing id.
 */
package com.zallenex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.user.R;

public final class UserRvHistoryRewardItemBinding implements ViewBinding {
  /**
   * Typed as CardView, so getRoot returns a CardView and bind's cast requires the layout's top
   * element to be one.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView coinCountTv;

  @NonNull
  public final AppCompatTextView dateTv;

  private UserRvHistoryRewardItemBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView coinCountTv, @NonNull AppCompatTextView dateTv) {
    this.rootView = rootView;
    this.coinCountTv = coinCountTv;
    this.dateTv = dateTv;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRvHistoryRewardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRvHistoryRewardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_rv_history_reward_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRvHistoryRewardItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.coin_count_tv;
      AppCompatTextView coinCountTv = ViewBindings.findChildViewById(rootView, id);
      if (coinCountTv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      AppCompatTextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      // Reached only after both lookups have returned views.
      return new UserRvHistoryRewardItemBinding((CardView) rootView, coinCountTv, dateTv);
    }
    // If both children are missing, only coin_count_tv is reported, since the first failure ends
    // the lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
