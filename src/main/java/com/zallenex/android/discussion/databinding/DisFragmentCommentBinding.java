/*
 * Binds the dis_fragment_comment layout, whose root is a DynamicLayout wrapping a
 * SmartRefreshLayout and a RecyclerView. bind casts the root first, then requires both children by
 * id. It returns them together with the root, or throws a NullPointerException naming the missing
 * id.
 */
package com.zallenex.android.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zallenex.android.common.widget.dynamic.DynamicLayout;
import com.zallenex.android.discussion.R;

public final class DisFragmentCommentBinding implements ViewBinding {
  @NonNull
  private final DynamicLayout rootLayout;

  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * This is the same object as rootLayout; it exposes the root as a public field alongside
   * getRoot().
   */
  @NonNull
  public final DynamicLayout rootView;

  /**
   * rootView is the second parameter here but is declared last among the fields, so callers must
   * keep this argument order.
   */
  private DisFragmentCommentBinding(@NonNull DynamicLayout rootLayout,
      @NonNull DynamicLayout rootView, @NonNull RecyclerView commentList,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootLayout = rootLayout;
    this.commentList = commentList;
    this.refreshLayout = refreshLayout;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DynamicLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DisFragmentCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisFragmentCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dis_fragment_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisFragmentCommentBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup, so a root of another type fails with ClassCastException
    // even when both child ids are present.
    DynamicLayout rootView_ = (DynamicLayout) rootView;

    int id;
    // id is updated before each lookup. So if list_container is found but refresh_layout is not,
    // the block is left with id on refresh_layout and the exception names it.
    missingId: {
      id = R.id.list_container;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new DisFragmentCommentBinding((DynamicLayout) rootView, rootView_, commentList,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
