/*
 * Binds a layout that is inflated directly into a caller-supplied parent instead of producing its
 * own root. inflate requires that parent, attaches the inflated layout to it, and then binds
 * against the parent itself. As a result getRoot returns the parent, and the three text views are
 * found beneath it. bind throws naming the first of func_name_tv, func_num_tv or func_unit_tv it
 * cannot find.
 */
package com.zallenex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.user.R;

public final class UserViewGradeCoinBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever view bind received, which for inflate is the
   * caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView funcNameTv;

  @NonNull
  public final AppCompatTextView funcNumTv;

  @NonNull
  public final AppCompatTextView funcUnitTv;

  private UserViewGradeCoinBinding(@NonNull View rootView, @NonNull AppCompatTextView funcNameTv,
      @NonNull AppCompatTextView funcNumTv, @NonNull AppCompatTextView funcUnitTv) {
    this.rootView = rootView;
    this.funcNameTv = funcNameTv;
    this.funcNumTv = funcNumTv;
    this.funcUnitTv = funcUnitTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserViewGradeCoinBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is not enforced at runtime, so a null parent fails here with the message "parent"
    // before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the result to parent; its return value is not needed
    // because binding uses parent.
    inflater.inflate(R.layout.user_view_grade_coin, parent);
    // Binding against the parent, not the inflated view, is what makes getRoot return the parent.
    return bind(parent);
  }

  @NonNull
  public static UserViewGradeCoinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.func_name_tv;
      AppCompatTextView funcNameTv = ViewBindings.findChildViewById(rootView, id);
      if (funcNameTv == null) {
        break missingId;
      }

      id = R.id.func_num_tv;
      AppCompatTextView funcNumTv = ViewBindings.findChildViewById(rootView, id);
      if (funcNumTv == null) {
        break missingId;
      }

      id = R.id.func_unit_tv;
      AppCompatTextView funcUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (funcUnitTv == null) {
        break missingId;
      }

      // There is no cast here, so any View may serve as the root.
      return new UserViewGradeCoinBinding(rootView, funcNameTv, funcNumTv, funcUnitTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
