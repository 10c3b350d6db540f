/*
 * Binds the ai_view_voice_chat layout, whose ConstraintLayout root must contain five children
 * found by ID: a chat bubble image, a microphone button, two text views and a top frame. inflate
 * inflates without attaching, attaches to the parent itself on request, and then calls bind. bind
 * either returns a binding holding all five views or throws.
 */
package com.zallenex.android.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.ai.R;

public final class AiViewVoiceChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView chatBubble;

  @NonNull
  public final ImageButton microphoneButton;

  @NonNull
  public final AppCompatTextView showTextTv;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final FrameLayout topContainer;

  private AiViewVoiceChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView chatBubble, @NonNull ImageButton microphoneButton,
      @NonNull AppCompatTextView showTextTv, @NonNull TextView statusText,
      @NonNull FrameLayout topContainer) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.microphoneButton = microphoneButton;
    this.showTextTv = showTextTv;
    this.statusText = statusText;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiViewVoiceChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiViewVoiceChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the parent supply layout params to the
    // root without attaching it; addView below attaches only on request.
    View root = inflater.inflate(R.layout.ai_view_voice_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiViewVoiceChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the first
    // absent view in this order. For example, if chat_bubble is found but microphone_button is
    // not, the message names microphone_button.
    missingId: {
      id = R.id.chat_bubble;
      AppCompatImageView chatBubble = ViewBindings.findChildViewById(rootView, id);
      if (chatBubble == null) {
        break missingId;
      }

      id = R.id.microphone_button;
      ImageButton microphoneButton = ViewBindings.findChildViewById(rootView, id);
      if (microphoneButton == null) {
        break missingId;
      }

      id = R.id.show_text_tv;
      AppCompatTextView showTextTv = ViewBindings.findChildViewById(rootView, id);
      if (showTextTv == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.top_container;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The root is cast unchecked, so a root of another type fails with ClassCastException even
      // when all five children exist.
      return new AiViewVoiceChatBinding((ConstraintLayout) rootView, chatBubble, microphoneButton,
          showTextTv, statusText, topContainer);
    }
    // getResourceName turns the numeric ID into its resource name for the exception message, and
    // views already found are discarded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
