/*
 * Binds the user_fragment_signin_history_reward layout: two text views and a list under a
 * ConstraintLayout root. inflate builds the tree, and bind looks up coin_count_tv, date_tv and
 * history_rv in that order. It builds the binding only when all three exist, and otherwise throws
 * a NullPointerException naming the first missing one.
 */
package com.zallenex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.user.R;

public final class UserFragmentSigninHistoryRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView coinCountTv;

  /**
   * date_tv is also used by the sign-in layout; bind resolves it only within the root it is given,
   * so each binding gets its own view.
   */
  @NonNull
  public final AppCompatTextView dateTv;

  @NonNull
  public final RecyclerView historyRv;

  private UserFragmentSigninHistoryRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView coinCountTv, @NonNull AppCompatTextView dateTv,
      @NonNull RecyclerView historyRv) {
    this.rootView = rootView;
    this.coinCountTv = coinCountTv;
    this.dateTv = dateTv;
    this.historyRv = historyRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentSigninHistoryRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentSigninHistoryRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters here. The root is attached by the addView
    // below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_fragment_signin_history_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentSigninHistoryRewardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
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

      id = R.id.history_rv;
      RecyclerView historyRv = ViewBindings.findChildViewById(rootView, id);
      if (historyRv == null) {
        break missingId;
      }

      // Built only after all three lookups succeed; the root cast requires the layout's root
      // element to be a ConstraintLayout.
      return new UserFragmentSigninHistoryRewardBinding((ConstraintLayout) rootView, coinCountTv,
          dateTv, historyRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
