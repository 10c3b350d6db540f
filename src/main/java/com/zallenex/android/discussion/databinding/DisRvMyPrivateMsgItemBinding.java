/*
 * Gives typed access to the views of a private-message list row: the avatar, name, level, date,
 * content text and red dot. Callers never search the row by ID themselves. Both inflate overloads
 * end in bind, and callers that already hold an inflated row can call bind directly. bind returns
 * an instance only when all six child views are found; otherwise it throws.
 */
package com.zallenex.android.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.discussion.R;
import com.zallenex.android.user.api.widget.DecorAvatarView;

public final class DisRvMyPrivateMsgItemBinding implements ViewBinding {
  /**
   * The root stays private and is reached through getRoot. The cast in bind means it is always a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView msgContent;

  /**
   * Held as a plain View, so bind only checks that it exists and does not check its widget type.
   */
  @NonNull
  public final View msgRedDot;

  @NonNull
  public final DecorAvatarView msgUserHead;

  @NonNull
  public final AppCompatTextView msgUserName;

  @NonNull
  public final AppCompatTextView dateTv;

  @NonNull
  public final AppCompatTextView userLevelTv;

  private DisRvMyPrivateMsgItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView msgContent, @NonNull View msgRedDot,
      @NonNull DecorAvatarView msgUserHead, @NonNull AppCompatTextView msgUserName,
      @NonNull AppCompatTextView dateTv, @NonNull AppCompatTextView userLevelTv) {
    this.rootView = rootView;
    this.msgContent = msgContent;
    this.msgRedDot = msgRedDot;
    this.msgUserHead = msgUserHead;
    this.msgUserName = msgUserName;
    this.dateTv = dateTv;
    this.userLevelTv = userLevelTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisRvMyPrivateMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent with no attach gives a row with no layout params from a parent, for
    // callers that size or attach it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisRvMyPrivateMsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be resolved, and attaching is always false
    // here. The row is added to parent by the separate addView below, and only on request, so the
    // inflated row is the binding's root either way.
    View root = inflater.inflate(R.layout.dis_rv_my_private_msg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisRvMyPrivateMsgItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup. When a lookup fails, the break leaves the
    // block with id still naming that view, so the first missing view in lookup order is the one
    // reported.
    missingId: {
      id = R.id.msg_content_tv;
      AppCompatTextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = R.id.msg_red_dot_v;
      View msgRedDot = ViewBindings.findChildViewById(rootView, id);
      if (msgRedDot == null) {
        break missingId;
      }

      id = R.id.msg_user_head_iv;
      DecorAvatarView msgUserHead = ViewBindings.findChildViewById(rootView, id);
      if (msgUserHead == null) {
        break missingId;
      }

      id = R.id.msg_user_name_tv;
      AppCompatTextView msgUserName = ViewBindings.findChildViewById(rootView, id);
      if (msgUserName == null) {
        break missingId;
      }

      id = R.id.smg_date_tv;
      AppCompatTextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.user_level_tv;
      AppCompatTextView userLevelTv = ViewBindings.findChildViewById(rootView, id);
      if (userLevelTv == null) {
        break missingId;
      }

      // The cast relies on the layout's top view being a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new DisRvMyPrivateMsgItemBinding((ConstraintLayout) rootView, msgContent, msgRedDot,
          msgUserHead, msgUserName, dateTv, userLevelTv);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name so
    // the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
