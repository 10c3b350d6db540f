/*
 * Binding for the ai_item_message_user layout, whose root is a ConstraintLayout holding
 * messageText and userAvatar. inflate builds the tree, and bind checks both IDs before
 * constructing the binding.
 */
package com.zallenex.android.ai.databinding;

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

import com.zallenex.android.ai.R;

public final class AiItemMessageUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatImageView userAvatar;

  private AiItemMessageUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView messageText, @NonNull AppCompatImageView userAvatar) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiItemMessageUserBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params. With attachToParent
    // true, the parent must not be null.
    final View view = inflater.inflate(R.layout.ai_item_message_user, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AiItemMessageUserBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiItemMessageUserBinding bind(@NonNull final View view) {
    int id;
    // messageText is checked before userAvatar, so if both are absent the error names messageText.
    missingId: {
      id = R.id.messageText;
      final AppCompatTextView messageText = ViewBindings.findChildViewById(view, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      final AppCompatImageView userAvatar = ViewBindings.findChildViewById(view, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Reached with both views non-null. The root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new AiItemMessageUserBinding((ConstraintLayout) view, messageText, userAvatar);
    }
    // id still holds whichever lookup failed, and its resource name goes into the
    // NullPointerException message.
    final String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
