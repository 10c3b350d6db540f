/*
 * Holds typed references to eight child views of the user_fragment_find_password layout, plus its
 * ConstraintLayout root. Either inflate overload creates the tree and hands its root to bind. bind
 * resolves every id in a fixed order and builds the holder only when all are found, so a
 * constructed binding never has a null field. The first absent view stops the search and is
 * reported as a NullPointerException naming that view's id. Fields are final and set once, so a
 * new inflation needs a new bind.
 */
package com.zallenex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class UserFragmentFindPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText accountInputEdt;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final AppCompatButton finishBtn;

  @NonNull
  public final AppCompatEditText newPasswordInputEdt;

  @NonNull
  public final AppCompatTextView registerHintTv;

  @NonNull
  public final AppCompatEditText surePasswordInputEdt;

  /**
   * Typed as AppCompatTextView rather than a button class, so only TextView methods are available
   * on it without a cast.
   */
  @NonNull
  public final AppCompatTextView verifyBtn;

  @NonNull
  public final AppCompatEditText verifyInputEdt;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private UserFragmentFindPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText accountInputEdt, @NonNull AppCompatImageView backIv,
      @NonNull AppCompatButton finishBtn, @NonNull AppCompatEditText newPasswordInputEdt,
      @NonNull AppCompatTextView registerHintTv, @NonNull AppCompatEditText surePasswordInputEdt,
      @NonNull AppCompatTextView verifyBtn, @NonNull AppCompatEditText verifyInputEdt) {
    this.rootView = rootView;
    this.accountInputEdt = accountInputEdt;
    this.backIv = backIv;
    this.finishBtn = finishBtn;
    this.newPasswordInputEdt = newPasswordInputEdt;
    this.registerHintTv = registerHintTv;
    this.surePasswordInputEdt = surePasswordInputEdt;
    this.verifyBtn = verifyBtn;
    this.verifyInputEdt = verifyInputEdt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentFindPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentFindPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root take layout parameters that suit the
    // parent, while attaching stays under attachToParent; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.user_fragment_find_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentFindPasswordBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in declaration order. If account_input_edt and backIv are both absent, the
      // error names account_input_edt, because the search stops at the first miss.
      id = R.id.account_input_edt;
      AppCompatEditText accountInputEdt = ViewBindings.findChildViewById(rootView, id);
      if (accountInputEdt == null) {
        break missingId;
      }

      id = R.id.backIv;
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.finish_btn;
      AppCompatButton finishBtn = ViewBindings.findChildViewById(rootView, id);
      if (finishBtn == null) {
        break missingId;
      }

      id = R.id.new_password_input_edt;
      AppCompatEditText newPasswordInputEdt = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordInputEdt == null) {
        break missingId;
      }

      id = R.id.register_hint_tv;
      AppCompatTextView registerHintTv = ViewBindings.findChildViewById(rootView, id);
      if (registerHintTv == null) {
        break missingId;
      }

      id = R.id.sure_password_input_edt;
      AppCompatEditText surePasswordInputEdt = ViewBindings.findChildViewById(rootView, id);
      if (surePasswordInputEdt == null) {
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

      // This cast holds only when the layout's root element is a ConstraintLayout; otherwise it
      // throws ClassCastException.
      return new UserFragmentFindPasswordBinding((ConstraintLayout) rootView, accountInputEdt,
          backIv, finishBtn, newPasswordInputEdt, registerHintTv, surePasswordInputEdt, verifyBtn,
          verifyInputEdt);
    }
    // Reached only through a break, so id still holds the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
