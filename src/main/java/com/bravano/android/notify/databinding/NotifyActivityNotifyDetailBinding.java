/*
 * Binds the detail screen layout to typed fields for its back icon, message text, image,
 * right-hand text button, title and tool bar. Both inflate overloads end in bind, which looks up
 * each required child by id in a fixed order. It either returns a binding whose six view fields
 * are all non-null or throws naming the first id it could not find. Every field is final and set
 * only by the private constructor, so a binding can only be obtained through bind.
 */
package com.bravano.android.notify.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravano.android.notify.R;

public final class NotifyActivityNotifyDetailBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final AppCompatTextView messageTv;

  @NonNull
  public final AppCompatImageView notifyImageIv;

  @NonNull
  public final AppCompatTextView rightBtn;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final ConstraintLayout toolBar;

  private NotifyActivityNotifyDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView backIv, @NonNull AppCompatTextView messageTv,
      @NonNull AppCompatImageView notifyImageIv, @NonNull AppCompatTextView rightBtn,
      @NonNull TextView titleTv, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.messageTv = messageTv;
    this.notifyImageIv = notifyImageIv;
    this.rightBtn = rightBtn;
    this.titleTv = titleTv;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyActivityNotifyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyActivityNotifyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so it can supply layout params while
    // inflating; attaching happens separately below and only when asked. The binding is always
    // built from the inflated root, not from the parent.
    View root = inflater.inflate(R.layout.notify_activity_notify_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyActivityNotifyDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if backIv is found but message_tv is not, the exception names message_tv.
    missingId: {
      id = R.id.backIv;
      AppCompatImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.message_tv;
      AppCompatTextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.notify_image_iv;
      AppCompatImageView notifyImageIv = ViewBindings.findChildViewById(rootView, id);
      if (notifyImageIv == null) {
        break missingId;
      }

      id = R.id.right_btn;
      AppCompatTextView rightBtn = ViewBindings.findChildViewById(rootView, id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new NotifyActivityNotifyDetailBinding((ConstraintLayout) rootView, backIv, messageTv,
          notifyImageIv, rightBtn, titleTv, toolBar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
