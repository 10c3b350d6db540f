/*
 * Binds one row of the popup menu, the common_popup_window_menu_item layout, to a check box and a
 * name text. inflate builds the row from the layout resource and hands its root to bind. bind
 * finds menu_cbx and then menu_name_tv, and builds the binding only if both exist. A missing view
 * throws a NullPointerException carrying its resource name.
 */
package com.zallenex.android.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.common.R;

public final class CommonPopupWindowMenuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox menuCbx;

  @NonNull
  public final AppCompatTextView menuNameTv;

  private CommonPopupWindowMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox menuCbx, @NonNull AppCompatTextView menuNameTv) {
    this.rootView = rootView;
    this.menuCbx = menuCbx;
    this.menuNameTv = menuNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPopupWindowMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPopupWindowMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated against parent without attaching, so its layout params fit parent and
    // the row root is returned. It is attached only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.common_popup_window_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPopupWindowMenuItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // menu_cbx is checked before menu_name_tv. If both are missing, only menu_cbx is reported.
    missingId: {
      id = R.id.menu_cbx;
      AppCompatCheckBox menuCbx = ViewBindings.findChildViewById(rootView, id);
      if (menuCbx == null) {
        break missingId;
      }

      id = R.id.menu_name_tv;
      AppCompatTextView menuNameTv = ViewBindings.findChildViewById(rootView, id);
      if (menuNameTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The two children were already checked as non-null
      // above.
      return new CommonPopupWindowMenuItemBinding((ConstraintLayout) rootView, menuCbx,
          menuNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
