/*
 * Binds the thirteen child views of the user_fragment_login layout and its ConstraintLayout root
 * into one immutable holder. The two inflate overloads build the view tree and always finish in
 * bind. bind looks up each id in declaration order and constructs the holder only after every
 * lookup succeeds. The first id it cannot find ends bind with a NullPointerException carrying that
 * id's resource name, so no partly filled binding ever reaches a caller. Views are read through
 * the public final fields, and getRoot supplies the view to display.
 */
package com.zallenex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.user.R;

public final class UserFragmentLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A framework CheckBox rather than an AppCompat class; bind casts whatever view sits at
   * account_agreement_cbx to this type, and a different class throws ClassCastException.
   */
  @NonNull
  public final CheckBox accountAgreementCbx;

  @NonNull
  public final AppCompatEditText accountInputEdt;

  @NonNull
  public final AppCompatTextView agreementTv;

  @NonNull
  public final AppCompatTextView forgetPasswordTv;

  @NonNull
  public final AppCompatButton loginBtn;

  @NonNull
  public final AppCompatTextView loginHintTv;

  @NonNull
  public final AppCompatEditText passwordInputEdt;

  @NonNull
  public final AppCompatImageView qqBtn;

  @NonNull
  public final AppCompatTextView registerBtn;

  /**
   * Held as a plain View, so any view class is accepted at t_login_l, and only base View methods
   * are available without a cast.
   */
  @NonNull
  public final View tLoginL;

  /**
   * Like tLoginL, typed as plain View, so bind places no class requirement on the view at
   * t_login_r.
   */
  @NonNull
  public final View tLoginR;

  @NonNull
  public final AppCompatTextView tLoginT;

  @NonNull
  public final AppCompatImageView wechatBtn;

  /**
   * Private: bind is the only caller and passes thirteen views it has checked, in the same order
   * as the fields.
   */
  private UserFragmentLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox accountAgreementCbx, @NonNull AppCompatEditText accountInputEdt,
      @NonNull AppCompatTextView agreementTv, @NonNull AppCompatTextView forgetPasswordTv,
      @NonNull AppCompatButton loginBtn, @NonNull AppCompatTextView loginHintTv,
      @NonNull AppCompatEditText passwordInputEdt, @NonNull AppCompatImageView qqBtn,
      @NonNull AppCompatTextView registerBtn, @NonNull View tLoginL, @NonNull View tLoginR,
      @NonNull AppCompatTextView tLoginT, @NonNull AppCompatImageView wechatBtn) {
    this.rootView = rootView;
    this.accountAgreementCbx = accountAgreementCbx;
    this.accountInputEdt = accountInputEdt;
    this.agreementTv = agreementTv;
    this.forgetPasswordTv = forgetPasswordTv;
    this.loginBtn = loginBtn;
    this.loginHintTv = loginHintTv;
    this.passwordInputEdt = passwordInputEdt;
    this.qqBtn = qqBtn;
    this.registerBtn = registerBtn;
    this.tLoginL = tLoginL;
    this.tLoginR = tLoginR;
    this.tLoginT = tLoginT;
    this.wechatBtn = wechatBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching; callers add getRoot to a container themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the root's layout parameters match that parent;
    // attaching happens below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentLoginBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups stop at the first miss. With account_agreement_cbx present but both qq_btn and
      // wechat_btn absent, the error names qq_btn, which is checked earlier.
      id = R.id.account_agreement_cbx;
      CheckBox accountAgreementCbx = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.forget_password_tv;
      AppCompatTextView forgetPasswordTv = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordTv == null) {
        break missingId;
      }

      id = R.id.login_btn;
      AppCompatButton loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.login_hint_tv;
      AppCompatTextView loginHintTv = ViewBindings.findChildViewById(rootView, id);
      if (loginHintTv == null) {
        break missingId;
      }

      id = R.id.password_input_edt;
      AppCompatEditText passwordInputEdt = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputEdt == null) {
        break missingId;
      }

      id = R.id.qq_btn;
      AppCompatImageView qqBtn = ViewBindings.findChildViewById(rootView, id);
      if (qqBtn == null) {
        break missingId;
      }

      id = R.id.register_btn;
      AppCompatTextView registerBtn = ViewBindings.findChildViewById(rootView, id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.t_login_l;
      View tLoginL = ViewBindings.findChildViewById(rootView, id);
      if (tLoginL == null) {
        break missingId;
      }

      id = R.id.t_login_r;
      View tLoginR = ViewBindings.findChildViewById(rootView, id);
      if (tLoginR == null) {
        break missingId;
      }

      id = R.id.t_login_t;
      AppCompatTextView tLoginT = ViewBindings.findChildViewById(rootView, id);
      if (tLoginT == null) {
        break missingId;
      }

      id = R.id.wechat_btn;
      AppCompatImageView wechatBtn = ViewBindings.findChildViewById(rootView, id);
      if (wechatBtn == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root must be a ConstraintLayout, or
      // this cast throws ClassCastException.
      return new UserFragmentLoginBinding((ConstraintLayout) rootView, accountAgreementCbx,
          accountInputEdt, agreementTv, forgetPasswordTv, loginBtn, loginHintTv, passwordInputEdt,
          qqBtn, registerBtn, tLoginL, tLoginR, tLoginT, wechatBtn);
    }
    // id holds the value assigned just before the lookup that returned null, so the message names
    // exactly the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
