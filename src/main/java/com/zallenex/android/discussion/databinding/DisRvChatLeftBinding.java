/*
 * Binds the dis_rv_chat_left layout, a ConstraintLayout holding a text view for message content
 * and a DecorAvatarView, into one holder. inflate creates the view tree and passes it to bind,
 * which finds both children by id and throws an error naming the id if either is missing.
 * DisRvChatRightBinding exposes the same two fields with the same types but reads them from
 * dis_rv_chat_right.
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

public final class DisRvChatLeftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView userChatContentIv;

  @NonNull
  public final DecorAvatarView userHeadIv;

  private DisRvChatLeftBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView userChatContentIv, @NonNull DecorAvatarView userHeadIv) {
    this.rootView = rootView;
    this.userChatContentIv = userChatContentIv;
    this.userHeadIv = userHeadIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisRvChatLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment; the caller adds the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisRvChatLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater fit the root's layout params to that container, while false
    // leaves attaching to the addView below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dis_rv_chat_left, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisRvChatLeftBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    // The content text view is looked up before the avatar, so when both are missing the error
    // names user_chat_content_iv.
    missingId: {
      id = R.id.user_chat_content_iv;
      AppCompatTextView userChatContentIv = ViewBindings.findChildViewById(rootView, id);
      if (userChatContentIv == null) {
        break missingId;
      }

      id = R.id.user_head_iv;
      DecorAvatarView userHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (userHeadIv == null) {
        break missingId;
      }

      // Requires the layout root to be a ConstraintLayout, or this cast throws ClassCastException.
      return new DisRvChatLeftBinding((ConstraintLayout) rootView, userChatContentIv, userHeadIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
