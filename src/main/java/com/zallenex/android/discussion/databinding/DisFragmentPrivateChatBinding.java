/*
 * Binds the dis_fragment_private_chat layout. Its ConstraintLayout root holds a DynamicLayout, a
 * SmartRefreshLayout, a RecyclerView, and an input area of a container, an icon, an edit text and
 * a send text view. bind looks up all seven children by id in a fixed order, storing each id
 * before its lookup so a failure can name it. It then passes them with the cast root to the
 * private constructor. Both inflate overloads end in bind, so every instance has all eight view
 * references set.
 */
package com.zallenex.android.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zallenex.android.common.widget.dynamic.DynamicLayout;
import com.zallenex.android.discussion.R;

public final class DisFragmentPrivateChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final DynamicLayout dynamicLayout;

  /**
   * A nested ConstraintLayout, the same type as the root. Its own children are still bound
   * directly from rootView below rather than through this field.
   */
  @NonNull
  public final ConstraintLayout inputContainer;

  @NonNull
  public final AppCompatImageView inputIcon;

  @NonNull
  public final AppCompatEditText inputMessage;

  @NonNull
  public final RecyclerView listContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatTextView sendButton;

  private DisFragmentPrivateChatBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull DynamicLayout dynamicLayout, @NonNull ConstraintLayout inputContainer,
      @NonNull AppCompatImageView inputIcon, @NonNull AppCompatEditText inputMessage,
      @NonNull RecyclerView listContainer, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull AppCompatTextView sendButton) {
    this.rootLayout = rootLayout;
    this.dynamicLayout = dynamicLayout;
    this.inputContainer = inputContainer;
    this.inputIcon = inputIcon;
    this.inputMessage = inputMessage;
    this.listContainer = listContainer;
    this.refreshLayout = refreshLayout;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DisFragmentPrivateChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisFragmentPrivateChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching and added by addView only on request, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dis_fragment_private_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisFragmentPrivateChatBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in the order dynamic_layout, input_container, input_icon_iv,
    // input_msg_edt, list_container, refresh_layout, send_btn. The first null one stops the block
    // with id left on that view. So if only input_msg_edt and send_btn are absent, the message
    // names input_msg_edt.
    missingId: {
      id = R.id.dynamic_layout;
      DynamicLayout dynamicLayout = ViewBindings.findChildViewById(rootView, id);
      if (dynamicLayout == null) {
        break missingId;
      }

      id = R.id.input_container;
      ConstraintLayout inputContainer = ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = R.id.input_icon_iv;
      // Views placed inside inputContainer are found here too, because the lookup from rootView
      // searches every descendant, not just direct children.
      AppCompatImageView inputIcon = ViewBindings.findChildViewById(rootView, id);
      if (inputIcon == null) {
        break missingId;
      }

      id = R.id.input_msg_edt;
      AppCompatEditText inputMessage = ViewBindings.findChildViewById(rootView, id);
      if (inputMessage == null) {
        break missingId;
      }

      id = R.id.list_container;
      RecyclerView listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.send_btn;
      AppCompatTextView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. rootLayout and inputContainer share the type
      // ConstraintLayout, so swapping them would still compile but expose the wrong view through
      // getRoot().
      return new DisFragmentPrivateChatBinding((ConstraintLayout) rootView, dynamicLayout,
          inputContainer, inputIcon, inputMessage, listContainer, refreshLayout, sendButton);
    }
    // Builds the message from the missing view's resource name, such as package:id/send_btn, then
    // throws it as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
