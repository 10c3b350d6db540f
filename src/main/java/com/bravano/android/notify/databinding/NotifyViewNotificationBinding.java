/*
 * Binds the notification view layout to typed fields for its close icon, content container, icon,
 * message and title. The one-argument inflate delegates to the three-argument form, which inflates
 * the layout and hands its root to bind. bind looks up five required children in a fixed order and
 * builds the binding only when all are present. Otherwise it throws a NullPointerException
 * carrying the resource name of the first missing one.
 */
package com.bravano.android.notify.databinding;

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

import com.bravano.android.notify.R;

public final class NotifyViewNotificationBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot, which returns it as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView notifyCloseIv;

  @NonNull
  public final ConstraintLayout notifyContentContainer;

  @NonNull
  public final AppCompatImageView notifyIconIv;

  @NonNull
  public final AppCompatTextView notifyMessageTv;

  @NonNull
  public final AppCompatTextView notifyTitleTv;

  private NotifyViewNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView notifyCloseIv,
      @NonNull ConstraintLayout notifyContentContainer, @NonNull AppCompatImageView notifyIconIv,
      @NonNull AppCompatTextView notifyMessageTv, @NonNull AppCompatTextView notifyTitleTv) {
    this.rootView = rootView;
    this.notifyCloseIv = notifyCloseIv;
    this.notifyContentContainer = notifyContentContainer;
    this.notifyIconIv = notifyIconIv;
    this.notifyMessageTv = notifyMessageTv;
    this.notifyTitleTv = notifyTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyViewNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyViewNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attach false lets the parent shape the layout params while
    // leaving the choice to attach to the flag below.
    View root = inflater.inflate(R.layout.notify_view_notification, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyViewNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id pointing at the view that was not
    // found.
    missingId: {
      id = R.id.notify_close_iv;
      AppCompatImageView notifyCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (notifyCloseIv == null) {
        break missingId;
      }

      id = R.id.notify_content_container;
      // This container is a child looked up by id and is separate from the root, even though both
      // are ConstraintLayouts.
      ConstraintLayout notifyContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (notifyContentContainer == null) {
        break missingId;
      }

      id = R.id.notify_icon_iv;
      AppCompatImageView notifyIconIv = ViewBindings.findChildViewById(rootView, id);
      if (notifyIconIv == null) {
        break missingId;
      }

      id = R.id.notify_message_tv;
      AppCompatTextView notifyMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (notifyMessageTv == null) {
        break missingId;
      }

      id = R.id.notify_title_tv;
      AppCompatTextView notifyTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (notifyTitleTv == null) {
        break missingId;
      }

      // The root passed in must itself be a ConstraintLayout or the cast fails.
      return new NotifyViewNotificationBinding((ConstraintLayout) rootView, notifyCloseIv,
          notifyContentContainer, notifyIconIv, notifyMessageTv, notifyTitleTv);
    }
    // Only reached after a failed lookup; the message carries the resource name, not the raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
