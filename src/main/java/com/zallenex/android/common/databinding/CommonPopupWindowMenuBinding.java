/*
 * Binds the common_popup_window_menu layout, whose root is itself the RecyclerView. bind does no
 * child lookups: it casts the root and stores it twice, as rootView and as recyclerView.
 */
package com.zallenex.android.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.zallenex.android.common.R;

public final class CommonPopupWindowMenuBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private CommonPopupWindowMenuBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonPopupWindowMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPopupWindowMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.common_popup_window_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPopupWindowMenuBinding bind(@NonNull View rootView) {
    // An explicit null check, since no lookup would otherwise dereference rootView before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root itself, so a root of any other type throws ClassCastException.
    // recyclerView and getRoot() always return the same object.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new CommonPopupWindowMenuBinding((RecyclerView) rootView, recyclerView);
  }
}
