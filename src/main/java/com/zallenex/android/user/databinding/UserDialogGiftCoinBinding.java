/*
 * Holds the views of the gift-coin dialog layout: a title, a hint, an edit field, and cancel and
 * confirm text views under a ConstraintLayout root. inflate creates R.layout.user_dialog_gift_coin
 * and passes its root to bind. bind resolves the five children by id in a fixed order and builds
 * the binding only when all of them are found. A missing view ends the lookup and raises a
 * NullPointerException carrying its resource name.
 */
package com.zallenex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.user.R;

public final class UserDialogGiftCoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancelBtn;

  @NonNull
  public final AppCompatTextView confirmBtn;

  @NonNull
  public final AppCompatTextView inputCoinHintTv;

  @NonNull
  public final AppCompatEditText inputEdt;

  @NonNull
  public final AppCompatTextView titleTv;

  private UserDialogGiftCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancelBtn, @NonNull AppCompatTextView confirmBtn,
      @NonNull AppCompatTextView inputCoinHintTv, @NonNull AppCompatEditText inputEdt,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.inputCoinHintTv = inputCoinHintTv;
    this.inputEdt = inputEdt;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root gets no parent layout params and
   * stays detached.
   */
  @NonNull
  public static UserDialogGiftCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserDialogGiftCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root, so it is added below only when
    // attachToParent asks for it; with attachToParent true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.user_dialog_gift_coin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserDialogGiftCoinBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // For example, if cancel_btn and confirm_btn are found but input_coin_hint_tv is not, id holds
    // R.id.input_coin_hint_tv at the break and the message names that view. input_edt and title_tv
    // are never looked up.
    missingId: {
      id = R.id.cancel_btn;
      AppCompatTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      AppCompatTextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.input_coin_hint_tv;
      AppCompatTextView inputCoinHintTv = ViewBindings.findChildViewById(rootView, id);
      if (inputCoinHintTv == null) {
        break missingId;
      }

      id = R.id.input_edt;
      AppCompatEditText inputEdt = ViewBindings.findChildViewById(rootView, id);
      if (inputEdt == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new UserDialogGiftCoinBinding((ConstraintLayout) rootView, cancelBtn, confirmBtn,
          inputCoinHintTv, inputEdt, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
