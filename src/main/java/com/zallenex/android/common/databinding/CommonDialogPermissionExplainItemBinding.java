/*
 * Binds the common_dialog_permission_explain_item layout, a row holding a permission name text and
 * a description text. inflate builds the row without attaching it, passes its root to bind, and
 * adds it to the parent only when asked. bind requires both text views to exist below the root.
 */
package com.zallenex.android.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.common.R;

public final class CommonDialogPermissionExplainItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView permissionDesTv;

  @NonNull
  public final AppCompatTextView permissionNameTv;

  private CommonDialogPermissionExplainItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView permissionDesTv, @NonNull AppCompatTextView permissionNameTv) {
    this.rootView = rootView;
    this.permissionDesTv = permissionDesTv;
    this.permissionNameTv = permissionNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogPermissionExplainItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the row's XML root are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogPermissionExplainItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is still passed so the row gets layout params suited to it, while false keeps the
    // returned view the row itself.
    View root = inflater.inflate(R.layout.common_dialog_permission_explain_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogPermissionExplainItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // permission_des_tv is checked before permission_name_tv, so it is the one named when both are
    // missing.
    missingId: {
      id = R.id.permission_des_tv;
      AppCompatTextView permissionDesTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionDesTv == null) {
        break missingId;
      }

      id = R.id.permission_name_tv;
      AppCompatTextView permissionNameTv = ViewBindings.findChildViewById(rootView, id);
      if (permissionNameTv == null) {
        break missingId;
      }

      return new CommonDialogPermissionExplainItemBinding((ConstraintLayout) rootView,
          permissionDesTv, permissionNameTv);
    }
    // The message names the missing view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
