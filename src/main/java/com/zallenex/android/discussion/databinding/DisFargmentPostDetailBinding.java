/*
 * Binds the post detail layout. Its ConstraintLayout root holds two tab views, a nested discussion
 * item, a reply input, a scroll container and a view pager. bind looks up each child by id in a
 * fixed order and wraps the discussion item subtree in its own binding. It then returns all
 * references together, or throws naming the first id it could not find. inflate only creates the
 * tree and leaves every lookup to bind.
 */
package com.zallenex.android.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zallenex.android.discussion.R;
import com.zallenex.android.discussion.view.widget.DiscussionReplyInputEditView;
import com.zallenex.android.discussion.view.widget.DiscussionTabItemView;

public final class DisFargmentPostDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final DiscussionTabItemView commentTab;

  /**
   * Holds a nested binding, not a view, and its views are reached through it. It is built from the
   * view with id discussion_info_container.
   */
  @NonNull
  public final DisRvDiscussionItemBinding discussionInfo;

  @NonNull
  public final DiscussionTabItemView likeTab;

  @NonNull
  public final DiscussionReplyInputEditView replyInput;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final ViewPager2 tabContentPager;

  private DisFargmentPostDetailBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull DiscussionTabItemView commentTab,
      @NonNull DisRvDiscussionItemBinding discussionInfo,
      @NonNull DiscussionTabItemView likeTab, @NonNull DiscussionReplyInputEditView replyInput,
      @NonNull NestedScrollView scrollContainer, @NonNull ViewPager2 tabContentPager) {
    this.rootLayout = rootLayout;
    this.commentTab = commentTab;
    this.discussionInfo = discussionInfo;
    this.likeTab = likeTab;
    this.replyInput = replyInput;
    this.scrollContainer = scrollContainer;
    this.tabContentPager = tabContentPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DisFargmentPostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisFargmentPostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so bind always receives the layout's own root. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dis_fargment_post_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisFargmentPostDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before the lookup, so when a lookup returns null and the block is
    // left, id still holds that view's id. For example, if comment_tab is found but
    // discussion_info_container is not, the message names discussion_info_container and the later
    // lookups never run.
    missingId: {
      id = R.id.comment_tab;
      DiscussionTabItemView commentTab = ViewBindings.findChildViewById(rootView, id);
      if (commentTab == null) {
        break missingId;
      }

      id = R.id.discussion_info_container;
      View discussionInfo = ViewBindings.findChildViewById(rootView, id);
      if (discussionInfo == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so the nested binding is already built even when a
      // later view is missing and the whole bind throws.
      DisRvDiscussionItemBinding binding_discussionInfo = DisRvDiscussionItemBinding.bind(discussionInfo);

      id = R.id.like_tab;
      DiscussionTabItemView likeTab = ViewBindings.findChildViewById(rootView, id);
      if (likeTab == null) {
        break missingId;
      }

      id = R.id.reply_edt_view;
      DiscussionReplyInputEditView replyInput = ViewBindings.findChildViewById(rootView, id);
      if (replyInput == null) {
        break missingId;
      }

      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.tab_content_vp;
      ViewPager2 tabContentPager = ViewBindings.findChildViewById(rootView, id);
      if (tabContentPager == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds. A root that is not a ConstraintLayout
      // therefore fails with ClassCastException rather than a missing-id error.
      return new DisFargmentPostDetailBinding((ConstraintLayout) rootView, commentTab,
          binding_discussionInfo, likeTab, replyInput, scrollContainer, tabContentPager);
    }
    // getResourceName turns the saved numeric id into its package:type/entry name for the message,
    // such as package:id/like_tab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
