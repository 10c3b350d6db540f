/*
 * Wraps the user_rv_charge_record_item layout and exposes three AppCompatTextView children,
 * including cancelRechargeBtn, as final fields. inflate produces an unattached root, adds it to
 * the parent if asked, and hands it to bind. bind finds cancel_recharge_btn, order_info_tv and
 * recharge_statue_tv in that order, and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.zallenex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.user.R;

public final class UserRvChargeRecordItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancelRechargeBtn;

  @NonNull
  public final AppCompatTextView orderInfoTv;

  @NonNull
  public final AppCompatTextView rechargeStatueTv;

  /**
   * Called only from bind once every lookup has succeeded, so the three fields are never null.
   */
  private UserRvChargeRecordItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancelRechargeBtn, @NonNull AppCompatTextView orderInfoTv,
      @NonNull AppCompatTextView rechargeStatueTv) {
    this.rootView = rootView;
    this.cancelRechargeBtn = cancelRechargeBtn;
    this.orderInfoTv = orderInfoTv;
    this.rechargeStatueTv = rechargeStatueTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRvChargeRecordItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRvChargeRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false only so layout params can be generated. When
    // attachToParent is true, the parent must not be null.
    View root = inflater.inflate(R.layout.user_rv_charge_record_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRvChargeRecordItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.cancel_recharge_btn;
      // cancel_recharge_btn is bound as an AppCompatTextView, so the layout element with this id
      // must be that class or a subclass.
      AppCompatTextView cancelRechargeBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelRechargeBtn == null) {
        break missingId;
      }

      id = R.id.order_info_tv;
      AppCompatTextView orderInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoTv == null) {
        break missingId;
      }

      id = R.id.recharge_statue_tv;
      AppCompatTextView rechargeStatueTv = ViewBindings.findChildViewById(rootView, id);
      if (rechargeStatueTv == null) {
        break missingId;
      }

      return new UserRvChargeRecordItemBinding((ConstraintLayout) rootView, cancelRechargeBtn,
          orderInfoTv, rechargeStatueTv);
    }
    // If order_info_tv is missing, id was set to R.id.order_info_tv just before the break, so that
    // name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
