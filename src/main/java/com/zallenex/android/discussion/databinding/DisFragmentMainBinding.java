/*
 * Binds the dis_fragment_main layout: a ConstraintLayout root with a title text, a post text view,
 * a SmartRefreshLayout and a RecyclerView. bind looks up the four children by id in order and
 * returns them with the root. If one is missing, it throws a NullPointerException naming the first
 * missing id. Both inflate overloads end in bind.
 */
package com.zallenex.android.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zallenex.android.discussion.R;

public final class DisFragmentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * Bound from id comment_rv, whose name differs from the field's; layout edits must keep that id.
   */
  @NonNull
  public final RecyclerView commentList;

  @NonNull
  public final AppCompatTextView postButton;

  @NonNull
  public final SmartRefreshLayout swipeRefresh;

  @NonNull
  public final AppCompatTextView titleText;

  private DisFragmentMainBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RecyclerView commentList, @NonNull AppCompatTextView postButton,
      @NonNull SmartRefreshLayout swipeRefresh, @NonNull AppCompatTextView titleText) {
    this.rootLayout = rootLayout;
    this.commentList = commentList;
    this.postButton = postButton;
    this.swipeRefresh = swipeRefresh;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DisFragmentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisFragmentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root, not parent. Attaching happens
    // below only when asked for, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dis_fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisFragmentMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order comment_rv, post_btn, swipe_refresh_view, title, and the first null
    // one stops the rest. Since id keeps its value for the message, if both post_btn and title are
    // missing only post_btn is reported.
    missingId: {
      id = R.id.comment_rv;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.post_btn;
      AppCompatTextView postButton = ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_view;
      SmartRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type shows up only after all four children are
      // found.
      return new DisFragmentMainBinding((ConstraintLayout) rootView, commentList, postButton,
          swipeRefresh, titleText);
    }
    // Turns the saved id into its full resource name, such as package:id/title, for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
