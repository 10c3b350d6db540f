/*
 * Binds a sign-in list item layout to typed fields for a background image, a finished-mark image,
 * a time text and a week text. inflate creates the item from its layout, attaching it to a parent
 * only on request, and passes the root to bind. bind resolves the four children in order and
 * returns a binding only when every one exists; otherwise it throws naming the first missing id.
 */
package com.zallenex.android.user.databinding;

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

import com.zallenex.android.user.R;

public final class UserRvSigninItemViewBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView signinBgIv;

  @NonNull
  public final AppCompatImageView signinFinishIv;

  @NonNull
  public final AppCompatTextView signinTimeTv;

  @NonNull
  public final AppCompatTextView weekTv;

  private UserRvSigninItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView signinBgIv, @NonNull AppCompatImageView signinFinishIv,
      @NonNull AppCompatTextView signinTimeTv, @NonNull AppCompatTextView weekTv) {
    this.rootView = rootView;
    this.signinBgIv = signinBgIv;
    this.signinFinishIv = signinFinishIv;
    this.signinTimeTv = signinTimeTv;
    this.weekTv = weekTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRvSigninItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRvSigninItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, provides layout params during inflation; attaching is a separate
    // step controlled by attachToParent.
    View root = inflater.inflate(R.layout.user_rv_signin_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRvSigninItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order signin_bg_iv, signin_finish_iv, signin_time_tv, week_tv. If the
    // first two are found and signin_time_tv is not, id still holds signin_time_tv when the block
    // is left.
    missingId: {
      id = R.id.signin_bg_iv;
      AppCompatImageView signinBgIv = ViewBindings.findChildViewById(rootView, id);
      if (signinBgIv == null) {
        break missingId;
      }

      id = R.id.signin_finish_iv;
      AppCompatImageView signinFinishIv = ViewBindings.findChildViewById(rootView, id);
      if (signinFinishIv == null) {
        break missingId;
      }

      id = R.id.signin_time_tv;
      AppCompatTextView signinTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (signinTimeTv == null) {
        break missingId;
      }

      id = R.id.week_tv;
      AppCompatTextView weekTv = ViewBindings.findChildViewById(rootView, id);
      if (weekTv == null) {
        break missingId;
      }

      // The root view must be a ConstraintLayout for this cast to succeed.
      return new UserRvSigninItemViewBinding((ConstraintLayout) rootView, signinBgIv,
          signinFinishIv, signinTimeTv, weekTv);
    }
    // Runs only after a break; the resource name of the failed id becomes part of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
