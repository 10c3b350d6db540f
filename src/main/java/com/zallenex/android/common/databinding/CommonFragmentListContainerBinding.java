/*
 * Binds the common_fragment_list_container layout under a ConstraintLayout root: a ToolBar, a
 * TabLayout, a background frame, a SmartRefreshLayout, a RecyclerView and a DynamicLayout. inflate
 * builds the layout without attaching it, adds it to a parent on request and delegates to bind.
 * bind resolves the six views by id below the root in a fixed order and throws on the first that
 * is missing, so every field of a returned instance is non-null.
 */
package com.zallenex.android.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zallenex.android.common.R;
import com.zallenex.android.common.widget.dynamic.DynamicLayout;
import com.zallenex.android.common.widget.toolbar.ToolBar;

public final class CommonFragmentListContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout backgroundContainer;

  @NonNull
  public final DynamicLayout dynamicLayout;

  @NonNull
  public final RecyclerView listContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TabLayout sortTab;

  @NonNull
  public final ToolBar toolBarView;

  private CommonFragmentListContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout backgroundContainer, @NonNull DynamicLayout dynamicLayout,
      @NonNull RecyclerView listContainer, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull TabLayout sortTab, @NonNull ToolBar toolBarView) {
    this.rootView = rootView;
    this.backgroundContainer = backgroundContainer;
    this.dynamicLayout = dynamicLayout;
    this.listContainer = listContainer;
    this.refreshLayout = refreshLayout;
    this.sortTab = sortTab;
    this.toolBarView = toolBarView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFragmentListContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFragmentListContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout root that bind searches. parent only supplies
    // layout params until addView attaches the view, and that call needs parent to be non-null.
    View root = inflater.inflate(R.layout.common_fragment_list_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFragmentListContainerBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // Lookups run in the order background_container, dynamic_layout, list_container,
    // refresh_layout, sort_tab, tool_bar_view. Breaking out leaves id on the first absent one, for
    // example refresh_layout when the three before it exist.
    missingId: {
      id = R.id.background_container;
      FrameLayout backgroundContainer = ViewBindings.findChildViewById(rootView, id);
      if (backgroundContainer == null) {
        break missingId;
      }

      id = R.id.dynamic_layout;
      // The lookup result is cast to DynamicLayout at this assignment. A view of another type
      // under this id throws ClassCastException instead of reaching the error path.
      DynamicLayout dynamicLayout = ViewBindings.findChildViewById(rootView, id);
      if (dynamicLayout == null) {
        break missingId;
      }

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

      id = R.id.sort_tab;
      TabLayout sortTab = ViewBindings.findChildViewById(rootView, id);
      if (sortTab == null) {
        break missingId;
      }

      id = R.id.tool_bar_view;
      ToolBar toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new CommonFragmentListContainerBinding((ConstraintLayout) rootView,
          backgroundContainer, dynamicLayout, listContainer, refreshLayout, sortTab, toolBarView);
    }
    // Converts the failed id to its package:type/entry name so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
