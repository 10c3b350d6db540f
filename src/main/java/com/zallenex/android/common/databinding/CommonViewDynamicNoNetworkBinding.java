/*
 * Binds the common_view_dynamic_no_network layout, an icon and a text under a ConstraintLayout
 * root, to typed fields. inflate creates the views from the resource and hands the root to bind.
 * bind looks up network_icon_iv and then network_tv, and builds the binding only if both are
 * found. If either is absent, bind throws a NullPointerException naming the first missing
 * resource.
 */
package com.zallenex.android.common.databinding;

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

import com.zallenex.android.common.R;

public final class CommonViewDynamicNoNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView networkIconIv;

  @NonNull
  public final AppCompatTextView networkTv;

  private CommonViewDynamicNoNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView networkIconIv, @NonNull AppCompatTextView networkTv) {
    this.rootView = rootView;
    this.networkIconIv = networkIconIv;
    this.networkTv = networkTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewDynamicNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewDynamicNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false returns the layout's own root while letting it take parent's
    // layout params. The addView below then attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.common_view_dynamic_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewDynamicNoNetworkBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // The order is network_icon_iv then network_tv. The first null stops the lookups and leaves id
    // pointing at that view.
    missingId: {
      id = R.id.network_icon_iv;
      AppCompatImageView networkIconIv = ViewBindings.findChildViewById(rootView, id);
      if (networkIconIv == null) {
        break missingId;
      }

      id = R.id.network_tv;
      AppCompatTextView networkTv = ViewBindings.findChildViewById(rootView, id);
      if (networkTv == null) {
        break missingId;
      }

      // Reached only with both children found. The root cast assumes a ConstraintLayout root.
      return new CommonViewDynamicNoNetworkBinding((ConstraintLayout) rootView, networkIconIv,
          networkTv);
    }
    // For example, a layout without network_tv produces a message ending in that id's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
