/*
 * Binds a payment item layout to typed fields for an image and a payment name text on a
 * ConstraintLayout root. inflate creates the view, adding it to a parent only when asked, and
 * passes the root to bind. bind finds code_iv and then payment_name_tv, returning a binding only
 * if both exist and otherwise throwing with the first missing id's resource name.
 */
package com.zallenex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.user.R;

public final class UserViewPaymentItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView codeIv;

  @NonNull
  public final AppCompatTextView paymentNameTv;

  private UserViewPaymentItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView codeIv, @NonNull AppCompatTextView paymentNameTv) {
    this.rootView = rootView;
    this.codeIv = codeIv;
    this.paymentNameTv = paymentNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserViewPaymentItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root lacks container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserViewPaymentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the parent, if any, only contributes layout params; attaching is handled
    // by the flag below.
    View root = inflater.inflate(R.layout.user_view_payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserViewPaymentItemBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, if code_iv is present but payment_name_tv is missing,
    // the exception names payment_name_tv.
    missingId: {
      id = R.id.code_iv;
      AppCompatImageView codeIv = ViewBindings.findChildViewById(rootView, id);
      if (codeIv == null) {
        break missingId;
      }

      id = R.id.payment_name_tv;
      AppCompatTextView paymentNameTv = ViewBindings.findChildViewById(rootView, id);
      if (paymentNameTv == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout or this cast throws ClassCastException.
      return new UserViewPaymentItemBinding((ConstraintLayout) rootView, codeIv, paymentNameTv);
    }
    // Reached only through a break; the failed id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
