/*
 * Binds the charge-money screen: a ConstraintLayout root holding a money input field, amount and
 * description text, a record button, a confirm button and a LinearLayout container. Either inflate
 * overload creates R.layout.user_fragment_charge_money and passes its root to bind. bind looks up
 * the six views in declaration order, stops at the first one absent, and builds the binding only
 * when all are found. Otherwise it throws a NullPointerException naming the missing id.
 */
package com.zallenex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.user.R;

public final class UserFragmentChargeMoneyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView chargeRecordBtn;

  @NonNull
  public final AppCompatButton confirmBtn;

  @NonNull
  public final AppCompatTextView desTv;

  @NonNull
  public final AppCompatEditText moneyInputEdt;

  @NonNull
  public final AppCompatTextView moneyTv;

  @NonNull
  public final LinearLayout paymentContainer;

  private UserFragmentChargeMoneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView chargeRecordBtn, @NonNull AppCompatButton confirmBtn,
      @NonNull AppCompatTextView desTv, @NonNull AppCompatEditText moneyInputEdt,
      @NonNull AppCompatTextView moneyTv, @NonNull LinearLayout paymentContainer) {
    this.rootView = rootView;
    this.chargeRecordBtn = chargeRecordBtn;
    this.confirmBtn = confirmBtn;
    this.desTv = desTv;
    this.moneyInputEdt = moneyInputEdt;
    this.moneyTv = moneyTv;
    this.paymentContainer = paymentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentChargeMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated without attaching so that parent only lends layout params. It is added to
   * parent afterwards when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static UserFragmentChargeMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_fragment_charge_money, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentChargeMoneyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // For example, if charge_record_btn, confirm_btn and des_tv are found but money_input_edt is
    // not, the break leaves id as R.id.money_input_edt. money_tv and payment_container are then
    // never searched, and the message names money_input_edt.
    missingId: {
      id = R.id.charge_record_btn;
      AppCompatTextView chargeRecordBtn = ViewBindings.findChildViewById(rootView, id);
      if (chargeRecordBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      // confirm_btn is bound here as an AppCompatButton, so the view under this id must be of that
      // type for the assignment to succeed.
      AppCompatButton confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.des_tv;
      AppCompatTextView desTv = ViewBindings.findChildViewById(rootView, id);
      if (desTv == null) {
        break missingId;
      }

      id = R.id.money_input_edt;
      AppCompatEditText moneyInputEdt = ViewBindings.findChildViewById(rootView, id);
      if (moneyInputEdt == null) {
        break missingId;
      }

      id = R.id.money_tv;
      AppCompatTextView moneyTv = ViewBindings.findChildViewById(rootView, id);
      if (moneyTv == null) {
        break missingId;
      }

      id = R.id.payment_container;
      LinearLayout paymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (paymentContainer == null) {
        break missingId;
      }

      return new UserFragmentChargeMoneyBinding((ConstraintLayout) rootView, chargeRecordBtn,
          confirmBtn, desTv, moneyInputEdt, moneyTv, paymentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
