/*
 * Binds the common_fragment_recycler_view layout to typed fields. inflate turns the layout
 * resource into views and passes the root to bind, which looks up each required child by id and
 * hands the views to the private constructor. The root is itself a DynamicLayout and also serves
 * as the container field, so getRoot() and container return the same object. A missing list or
 * refresh view ends in a NullPointerException naming that resource, and a root of another type
 * fails its cast.
 */
package com.zallenex.android.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zallenex.android.common.R;
import com.zallenex.android.common.widget.dynamic.DynamicLayout;

public final class CommonFragmentRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final DynamicLayout rootView;

  /**
   * Same object as rootView; it is not looked up among the children.
   */
  @NonNull
  public final DynamicLayout container;

  @NonNull
  public final RecyclerView listContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private CommonFragmentRecyclerViewBinding(@NonNull DynamicLayout rootView,
      @NonNull DynamicLayout container, @NonNull RecyclerView listContainer,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.container = container;
    this.listContainer = listContainer;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public DynamicLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFragmentRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFragmentRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching later lets the root pick up the parent's layout params but
    // still returns the layout's own root, which bind needs. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.common_fragment_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFragmentRecyclerViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // The root is used directly as the container, with no child lookup, so a root that is not a
      // DynamicLayout throws ClassCastException here.
      DynamicLayout container = (DynamicLayout) rootView;

      id = R.id.list_container;
      RecyclerView listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new CommonFragmentRecyclerViewBinding((DynamicLayout) rootView, container,
          listContainer, refreshLayout);
    }
    // id keeps the last id tried, so the message names the first view that is missing in lookup
    // order. For example, if list_container is found and refresh_layout is not, refresh_layout is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
