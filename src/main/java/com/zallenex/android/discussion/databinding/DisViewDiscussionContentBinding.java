/*
 * Binds a discussion content block made of a body text and a title text. The layout is inflated
 * straight into a caller-supplied parent, which then serves as the root for bind and for getRoot.
 * bind looks up the body first and then the title, and creates the binding only when both are
 * present. A missing one makes it throw an exception naming that view.
 */
package com.zallenex.android.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.discussion.R;

import java.util.Objects;

public final class DisViewDiscussionContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView discussionContentTv;

  @NonNull
  public final AppCompatTextView discussionTitleTv;

  private DisViewDiscussionContentBinding(@NonNull View rootView,
      @NonNull AppCompatTextView discussionContentTv, @NonNull AppCompatTextView discussionTitleTv) {
    this.rootView = rootView;
    this.discussionContentTv = discussionContentTv;
    this.discussionTitleTv = discussionTitleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DisViewDiscussionContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent before inflating, since the parent becomes the root and is searched by
    // bind.
    Objects.requireNonNull(parent, "parent");
    // The returned view is not kept. The content now sits inside parent, and the next line binds
    // parent directly.
    inflater.inflate(R.layout.dis_view_discussion_content, parent);
    return bind(parent);
  }

  @NonNull
  public static DisViewDiscussionContentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. When both views
    // are missing, the body text ID is the one reported, because it is checked first.
    missingId: {
      id = R.id.discussion_content_tv;
      AppCompatTextView discussionContentTv = ViewBindings.findChildViewById(rootView, id);
      if (discussionContentTv == null) {
        break missingId;
      }

      id = R.id.discussion_title_tv;
      AppCompatTextView discussionTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (discussionTitleTv == null) {
        break missingId;
      }

      return new DisViewDiscussionContentBinding(rootView, discussionContentTv,
          discussionTitleTv);
    }
    // Reached only when a lookup failed; getResourceName turns the ID into the name used in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
