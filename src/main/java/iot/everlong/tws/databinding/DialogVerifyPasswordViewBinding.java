/*
 * Binds the password dialog layout, whose root view is itself the AppCompatEditText, so no child
 * lookups are needed. Both inflate methods end in bind, or a caller can pass an already inflated
 * root to bind directly. Afterwards passwordInput and getRoot return the same view instance.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import iot.everlong.tws.R;

import java.util.Objects;

public final class DialogVerifyPasswordViewBinding implements ViewBinding {
  @NonNull
  private final AppCompatEditText rootView;

  @NonNull
  public final AppCompatEditText passwordInput;

  private DialogVerifyPasswordViewBinding(@NonNull AppCompatEditText rootView,
      @NonNull AppCompatEditText passwordInput) {
    this.rootView = rootView;
    this.passwordInput = passwordInput;
  }

  @Override
  @NonNull
  public AppCompatEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVerifyPasswordViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVerifyPasswordViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent only as the source of layout parameters, and the returned view is
    // the inflated root rather than parent. Any attaching is done by the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_verify_password_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVerifyPasswordViewBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // The cast throws ClassCastException if the root is any other view type. On success, rootView
    // and passwordInput refer to one object.
    AppCompatEditText passwordInput = (AppCompatEditText) rootView;

    return new DialogVerifyPasswordViewBinding((AppCompatEditText) rootView, passwordInput);
  }
}
