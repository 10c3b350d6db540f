/*
 * Binds the user_fragment_register_account layout, exposing its nine looked-up children as final
 * typed fields: three edit texts, a check box, a button, three text views and an image view.
 * inflate creates the tree and passes the root to bind. bind checks the ids one after another and
 * builds the binding only when none is missing; otherwise it throws a NullPointerException naming
 * the first id that was not found.
 */
package com.zallenex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.user.R;

public final class UserFragmentRegisterAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox accountAgreementCbx;

  @NonNull
  public final AppCompatEditText accountInputEdt;

  @NonNull
  public final AppCompatTextView agreementTv;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final AppCompatEditText passwordInputEdt;

  @NonNull
  public final AppCompatButton registerBtn;

  @NonNull
  public final AppCompatTextView registerHintTv;

  /**
   * Declared as AppCompatTextView, not a button type, so callers get only text view methods
   * through this field.
   */
  @NonNull
  public final AppCompatTextView verifyBtn;

  @NonNull
  public final AppCompatEditText verifyInputEdt;

  /**
   * Only bind calls this, after each argument has passed its null check, so every field is set to
   * a real view.
   */
  private UserFragmentRegisterAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox accountAgreementCbx, @NonNull AppCompatEditText accountInputEdt,
      @NonNull AppCompatTextView agreementTv, @NonNull AppCompatImageView backIv,
      @NonNull AppCompatEditText passwordInputEdt, @NonNull AppCompatButton registerBtn,
      @NonNull AppCompatTextView registerHintTv, @NonNull AppCompatTextView verifyBtn,
      @NonNull AppCompatEditText verifyInputEdt) {
    this.rootView = rootView;
    this.accountAgreementCbx = accountAgreementCbx;
    this.accountInputEdt = accountInputEdt;
    this.agreementTv = agreementTv;
    this.backIv = backIv;
    this.passwordInputEdt = passwordInputEdt;
    this.registerBtn = registerBtn;
    this.registerHintTv = registerHintTv;
    this.verifyBtn = verifyBtn;
    this.verifyInputEdt = verifyInputEdt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentRegisterAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false; the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentRegisterAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build layout parameters for the root. Attaching
    // happens in the addView call below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.user_fragment_register_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentRegisterAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.account_agreement_cbx;
      // Lookups run in field order, so when several ids are absent the reported one is the
      // earliest in this sequence, for example account_agreement_cbx before register_btn.
      AppCompatCheckBox accountAgreementCbx = ViewBindings.findChildViewById(rootView, id);
      if (accountAgreementCbx == null) {
        break missingId;
      }

      id = R.id.account_input_edt;
      AppCompatEditText accountInputEdt = ViewBindings.findChildViewById(rootView, id);
      if (accountInputEdt == null) {
        break missingId;
      }

      id = R.id.agreement_tv;
      AppCompatTextView agreementTv = ViewBindings.findChildViewById(rootView, id);
      if (agreementTv == null) {
        break missingId;
      }

      id = R.id.backIv;
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.password_input_edt;
      AppCompatEditText passwordInputEdt = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputEdt == null) {
        break missingId;
      }

      id = R.id.register_btn;
      AppCompatButton registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.register_hint_tv;
      AppCompatTextView registerHintTv = ViewBindings.findChildViewById(rootView, id);
      if (registerHintTv == null) {
        break missingId;
      }

      id = R.id.verify_btn;
      AppCompatTextView verifyBtn = ViewBindings.findChildViewById(rootView, id);
      if (verifyBtn == null) {
        break missingId;
      }

      id = R.id.verify_input_edt;
      AppCompatEditText verifyInputEdt = ViewBindings.findChildViewById(rootView, id);
      if (verifyInputEdt == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the root cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new UserFragmentRegisterAccountBinding((ConstraintLayout) rootView, accountAgreementCbx,
          accountInputEdt, agreementTv, backIv, passwordInputEdt, registerBtn, registerHintTv,
          verifyBtn, verifyInputEdt);
    }
    // Turns the failing id into its package:type/entry resource name for the message; the failure
    // is an unchecked NullPointerException, not a checked exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
