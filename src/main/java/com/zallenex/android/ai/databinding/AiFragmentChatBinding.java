/*
 * Gives typed handles for the ai_fragment_chat layout. inflate creates the view tree, and bind
 * looks up fourteen required descendants by ID, building the binding only when every one is found.
 * The lookups share one id variable inside a labeled block, so a failed lookup breaks out with
 * that variable still naming the missing view, which then goes into the thrown message. The root
 * must be a FrameLayout.
 */
package com.zallenex.android.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.ai.R;
import com.zallenex.android.ai.view.widget.VoiceRecordView;
import com.zallenex.android.common.widget.dynamic.DynamicLayout;

/**
 * Every public field is final and set once in the constructor, so each holds the same view object
 * for the life of the binding.
 */
public final class AiFragmentChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView backBtn;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * Typed as DynamicLayout, so if the view under chat_list_container is some other class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DynamicLayout chatListContainer;

  @NonNull
  public final RecyclerView chatRecyclerView;

  @NonNull
  public final AppCompatTextView holdToTalkButton;

  @NonNull
  public final AppCompatEditText messageInput;

  @NonNull
  public final LinearLayout modelSelectContainer;

  @NonNull
  public final AppCompatTextView modelTv;

  @NonNull
  public final AppCompatImageButton sendButton;

  @NonNull
  public final AppCompatImageButton stopButton;

  @NonNull
  public final AppCompatImageView titleArrow;

  @NonNull
  public final RelativeLayout titleBar;

  @NonNull
  public final AppCompatImageButton voiceInputButton;

  @NonNull
  public final VoiceRecordView voiceRecordView;

  /**
   * Private: instances come only from bind, after all fourteen lookups have returned non-null
   * views.
   */
  private AiFragmentChatBinding(@NonNull FrameLayout rootView, @NonNull AppCompatImageView backBtn,
      @NonNull LinearLayout bottomLayout, @NonNull DynamicLayout chatListContainer,
      @NonNull RecyclerView chatRecyclerView, @NonNull AppCompatTextView holdToTalkButton,
      @NonNull AppCompatEditText messageInput, @NonNull LinearLayout modelSelectContainer,
      @NonNull AppCompatTextView modelTv, @NonNull AppCompatImageButton sendButton,
      @NonNull AppCompatImageButton stopButton, @NonNull AppCompatImageView titleArrow,
      @NonNull RelativeLayout titleBar, @NonNull AppCompatImageButton voiceInputButton,
      @NonNull VoiceRecordView voiceRecordView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.bottomLayout = bottomLayout;
    this.chatListContainer = chatListContainer;
    this.chatRecyclerView = chatRecyclerView;
    this.holdToTalkButton = holdToTalkButton;
    this.messageInput = messageInput;
    this.modelSelectContainer = modelSelectContainer;
    this.modelTv = modelTv;
    this.sendButton = sendButton;
    this.stopButton = stopButton;
    this.titleArrow = titleArrow;
    this.titleBar = titleBar;
    this.voiceInputButton = voiceInputButton;
    this.voiceRecordView = voiceRecordView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiFragmentChatBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With a non-null parent and attach false, the inflater still uses the parent to build the
    // root's layout params, and the view is added by hand afterwards. A null parent with
    // attachToParent true throws at addView.
    final View view = inflater.inflate(R.layout.ai_fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AiFragmentChatBinding inflate(@NonNull final LayoutInflater inflater) {
    // Passes no parent, so the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiFragmentChatBinding bind(@NonNull final View view) {
    // Set before each lookup so that, when the block is left early, it holds the ID of the view
    // that was not found.
    int id;
    // Labeled block: break jumps past the return to the error path. The checks run in a fixed
    // order, so the first missing view in that order is the one reported.
    missingId: {
      id = R.id.backBtn;
      final AppCompatImageView backBtn = ViewBindings.findChildViewById(view, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      final LinearLayout bottomLayout = ViewBindings.findChildViewById(view, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.chat_list_container;
      final DynamicLayout chatListContainer = ViewBindings.findChildViewById(view, id);
      if (chatListContainer == null) {
        break missingId;
      }

      id = R.id.chatRecyclerView;
      final RecyclerView chatRecyclerView = ViewBindings.findChildViewById(view, id);
      if (chatRecyclerView == null) {
        break missingId;
      }

      id = R.id.holdToTalkButton;
      final AppCompatTextView holdToTalkButton = ViewBindings.findChildViewById(view, id);
      if (holdToTalkButton == null) {
        break missingId;
      }

      id = R.id.messageInput;
      final AppCompatEditText messageInput = ViewBindings.findChildViewById(view, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.model_select_container;
      final LinearLayout modelSelectContainer = ViewBindings.findChildViewById(view, id);
      if (modelSelectContainer == null) {
        break missingId;
      }

      id = R.id.model_tv;
      final AppCompatTextView modelTv = ViewBindings.findChildViewById(view, id);
      if (modelTv == null) {
        break missingId;
      }

      id = R.id.sendButton;
      final AppCompatImageButton sendButton = ViewBindings.findChildViewById(view, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.stopButton;
      final AppCompatImageButton stopButton = ViewBindings.findChildViewById(view, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.titleArrow;
      final AppCompatImageView titleArrow = ViewBindings.findChildViewById(view, id);
      if (titleArrow == null) {
        break missingId;
      }

      id = R.id.titleBar;
      final RelativeLayout titleBar = ViewBindings.findChildViewById(view, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.voiceInputButton;
      final AppCompatImageButton voiceInputButton = ViewBindings.findChildViewById(view, id);
      if (voiceInputButton == null) {
        break missingId;
      }

      id = R.id.voice_record_view;
      final VoiceRecordView voiceRecordView = ViewBindings.findChildViewById(view, id);
      if (voiceRecordView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The cast requires the layout's root to be
      // a FrameLayout.
      return new AiFragmentChatBinding((FrameLayout) view, backBtn, bottomLayout, chatListContainer, chatRecyclerView, holdToTalkButton, messageInput, modelSelectContainer, modelTv, sendButton, stopButton, titleArrow, titleBar, voiceInputButton, voiceRecordView);
    }
    // Turns the ID into its full resource name for the message. getResourceName throws
    // Resources.NotFoundException if the ID cannot be resolved.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
