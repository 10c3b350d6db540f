/*
 * Binds the dis_fragment_my_private layout: a ConstraintLayout root containing a DynamicLayout, a
 * SmartRefreshLayout and a RecyclerView. bind requires all three by id, in that order. It either
 * returns them with the root or throws a NullPointerException naming the first one missing.
 */
package com.zallenex.android.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zallenex.android.common.widget.dynamic.DynamicLayout;
import com.zallenex.android.discussion.R;

public final class DisFragmentMyPrivateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Here DynamicLayout is a child found by id, not the root as in the comment binding, so the root
   * stays a ConstraintLayout.
   */
  @NonNull
  public final DynamicLayout dynamicLayout;

  @NonNull
  public final RecyclerView listContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private DisFragmentMyPrivateBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull DynamicLayout dynamicLayout, @NonNull RecyclerView listContainer,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootLayout = rootLayout;
    this.dynamicLayout = dynamicLayout;
    this.listContainer = listContainer;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DisFragmentMyPrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisFragmentMyPrivateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent only when attachToParent is true;
    // passing true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dis_fragment_my_private, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisFragmentMyPrivateBinding bind(@NonNull View rootView) {
    int id;
    // id changes before each lookup. If dynamic_layout and list_container are found but
    // refresh_layout is not, the break leaves id on refresh_layout for the message below.
    missingId: {
      id = R.id.dynamic_layout;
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

      // The root is cast to ConstraintLayout only here, after all three lookups succeed; any other
      // root type throws ClassCastException at this point.
      return new DisFragmentMyPrivateBinding((ConstraintLayout) rootView, dynamicLayout,
          listContainer, refreshLayout);
    }
    // Resolves the saved id to a name such as package:id/list_container, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
