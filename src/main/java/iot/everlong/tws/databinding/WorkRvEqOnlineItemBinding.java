/*
 * Binds the work_rv_eq_online_item list item layout to typed fields. inflate builds the view tree
 * and hands its root to bind, which looks up the thirteen child views by id and passes them to the
 * private constructor. Callers then reach the views through the public final fields, and reach the
 * ConstraintLayout root through getRoot. If a view is absent, bind throws a NullPointerException
 * naming the first missing id, so no binding is ever built with a view left out.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.user.api.widget.DecorAvatarView;

import iot.everlong.tws.R;

public final class WorkRvEqOnlineItemBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView downloadBtn;

  @NonNull
  public final AppCompatTextView downloadCoinTv;

  @NonNull
  public final AppCompatTextView downloadCountTv;

  @NonNull
  public final CardView eqContainer;

  @NonNull
  public final AppCompatTextView eqDesTv;

  @NonNull
  public final AppCompatTextView eqNameTv;

  @NonNull
  public final AppCompatTextView eqTimeTv;

  @NonNull
  public final AppCompatTextView paySortBtn;

  @NonNull
  public final AppCompatTextView sortTv;

  @NonNull
  public final AppCompatImageView tryListenerBtn;

  @NonNull
  public final AppCompatTextView tryListenerCoinTv;

  @NonNull
  public final DecorAvatarView userHeadIv;

  @NonNull
  public final AppCompatTextView userNameTv;

  /**
   * Private, so instances come only from bind after every view has been found non-null; the
   * references are stored without further checks.
   */
  private WorkRvEqOnlineItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView downloadBtn, @NonNull AppCompatTextView downloadCoinTv,
      @NonNull AppCompatTextView downloadCountTv, @NonNull CardView eqContainer,
      @NonNull AppCompatTextView eqDesTv, @NonNull AppCompatTextView eqNameTv,
      @NonNull AppCompatTextView eqTimeTv, @NonNull AppCompatTextView paySortBtn,
      @NonNull AppCompatTextView sortTv, @NonNull AppCompatImageView tryListenerBtn,
      @NonNull AppCompatTextView tryListenerCoinTv, @NonNull DecorAvatarView userHeadIv,
      @NonNull AppCompatTextView userNameTv) {
    this.rootView = rootView;
    this.downloadBtn = downloadBtn;
    this.downloadCoinTv = downloadCoinTv;
    this.downloadCountTv = downloadCountTv;
    this.eqContainer = eqContainer;
    this.eqDesTv = eqDesTv;
    this.eqNameTv = eqNameTv;
    this.eqTimeTv = eqTimeTv;
    this.paySortBtn = paySortBtn;
    this.sortTv = sortTv;
    this.tryListenerBtn = tryListenerBtn;
    this.tryListenerCoinTv = tryListenerCoinTv;
    this.userHeadIv = userHeadIv;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkRvEqOnlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkRvEqOnlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout params;
    // attaching here would make inflate return the parent instead of the item root that bind
    // needs.
    View root = inflater.inflate(R.layout.work_rv_eq_online_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkRvEqOnlineItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which names it in the exception below.
    int id;
    // Each step sets id before its lookup, so a break leaves id holding the view that was not
    // found; lookups run in this fixed order, so with several views missing only the earliest,
    // starting from download_btn, is reported.
    missingId: {
      id = R.id.download_btn;
      // findChildViewById searches the root's descendants and returns null when none has this id.
      AppCompatImageView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.download_coin_tv;
      AppCompatTextView downloadCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadCoinTv == null) {
        break missingId;
      }

      id = R.id.download_count_tv;
      AppCompatTextView downloadCountTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadCountTv == null) {
        break missingId;
      }

      id = R.id.eq_container;
      CardView eqContainer = ViewBindings.findChildViewById(rootView, id);
      if (eqContainer == null) {
        break missingId;
      }

      id = R.id.eq_des_tv;
      AppCompatTextView eqDesTv = ViewBindings.findChildViewById(rootView, id);
      if (eqDesTv == null) {
        break missingId;
      }

      id = R.id.eq_name_tv;
      AppCompatTextView eqNameTv = ViewBindings.findChildViewById(rootView, id);
      if (eqNameTv == null) {
        break missingId;
      }

      id = R.id.eq_time_tv;
      AppCompatTextView eqTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (eqTimeTv == null) {
        break missingId;
      }

      id = R.id.pay_sort_btn;
      AppCompatTextView paySortBtn = ViewBindings.findChildViewById(rootView, id);
      if (paySortBtn == null) {
        break missingId;
      }

      id = R.id.sort_tv;
      AppCompatTextView sortTv = ViewBindings.findChildViewById(rootView, id);
      if (sortTv == null) {
        break missingId;
      }

      id = R.id.try_listener_btn;
      AppCompatImageView tryListenerBtn = ViewBindings.findChildViewById(rootView, id);
      if (tryListenerBtn == null) {
        break missingId;
      }

      id = R.id.try_listener_coin_tv;
      AppCompatTextView tryListenerCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (tryListenerCoinTv == null) {
        break missingId;
      }

      id = R.id.user_head_iv;
      DecorAvatarView userHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (userHeadIv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      AppCompatTextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new WorkRvEqOnlineItemBinding((ConstraintLayout) rootView, downloadBtn, downloadCoinTv,
          downloadCountTv, eqContainer, eqDesTv, eqNameTv, eqTimeTv, paySortBtn, sortTv,
          tryListenerBtn, tryListenerCoinTv, userHeadIv, userNameTv);
    }
    // Reached only by a break; getResourceName turns the numeric id into its resource name, so a
    // missing user_name_tv is reported by that name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
