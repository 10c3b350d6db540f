/*
 * Binding for the ai_item_message_ai layout, which has a LinearLayout root. bind finds six
 * descendants by ID in a fixed order and builds the binding only if all are present; otherwise it
 * names the first absent one in a NullPointerException. Both inflate overloads build the view tree
 * and delegate to bind.
 */
package com.zallenex.android.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.ai.R;

public final class AiItemMessageAiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView aiAvatar;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final AppCompatTextView retryBtn;

  @NonNull
  public final TextView thinkText;

  @NonNull
  public final TextView thinkTitleTv;

  private AiItemMessageAiBinding(@NonNull LinearLayout rootView, @NonNull ImageView aiAvatar,
      @NonNull ProgressBar loadingProgress, @NonNull TextView messageText,
      @NonNull AppCompatTextView retryBtn, @NonNull TextView thinkText,
      @NonNull TextView thinkTitleTv) {
    this.rootView = rootView;
    this.aiAvatar = aiAvatar;
    this.loadingProgress = loadingProgress;
    this.messageText = messageText;
    this.retryBtn = retryBtn;
    this.thinkText = thinkText;
    this.thinkTitleTv = thinkTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiItemMessageAiBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The inflater never attaches the view itself. attachToParent adds it afterwards and needs a
    // non-null parent.
    final View view = inflater.inflate(R.layout.ai_item_message_ai, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AiItemMessageAiBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiItemMessageAiBinding bind(@NonNull final View view) {
    // Overwritten before each lookup, so after an early break it still names the view that came
    // back null.
    int id;
    missingId: {
      id = R.id.aiAvatar;
      final ImageView aiAvatar = ViewBindings.findChildViewById(view, id);
      if (aiAvatar == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      final ProgressBar loadingProgress = ViewBindings.findChildViewById(view, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.messageText;
      final TextView messageText = ViewBindings.findChildViewById(view, id);
      if (messageText == null) {
        break missingId;
      }

      // Bound under retry_btn and typed AppCompatTextView, while the other text fields use plain
      // TextView.
      id = R.id.retry_btn;
      final AppCompatTextView retryBtn = ViewBindings.findChildViewById(view, id);
      if (retryBtn == null) {
        break missingId;
      }

      id = R.id.thinkText;
      final TextView thinkText = ViewBindings.findChildViewById(view, id);
      if (thinkText == null) {
        break missingId;
      }

      id = R.id.think_title_tv;
      final TextView thinkTitleTv = ViewBindings.findChildViewById(view, id);
      if (thinkTitleTv == null) {
        break missingId;
      }

      // Runs only once all six views are found. The root cast needs ai_item_message_ai to have a
      // LinearLayout at its top.
      return new AiItemMessageAiBinding((LinearLayout) view, aiAvatar, loadingProgress, messageText, retryBtn, thinkText, thinkTitleTv);
    }
    // The message carries the resource name rather than the numeric ID, so the failure reads as
    // the layout's id string.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
