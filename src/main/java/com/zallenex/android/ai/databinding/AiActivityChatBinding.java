/*
 * View binding for the ai_activity_chat layout, whose root is itself the FrameLayout exposed as
 * fragmentContainer. inflate builds the view tree and hands it to bind, which wraps it.
 */
package com.zallenex.android.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallenex.android.ai.R;

import java.util.Objects;

public final class AiActivityChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  private AiActivityChatBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiActivityChatBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The view is inflated detached and then added by hand, so attachToParent true with a null
    // parent throws NullPointerException at addView.
    final View view = inflater.inflate(R.layout.ai_activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static AiActivityChatBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiActivityChatBinding bind(@NonNull final View view) {
    Objects.requireNonNull(view, "rootView");
    // No child lookup happens here because the root is the container. A root that is not a
    // FrameLayout throws ClassCastException.
    final FrameLayout fragmentContainer = (FrameLayout) view;
    return new AiActivityChatBinding(
        fragmentContainer,
        fragmentContainer
    );
  }
}
