/*
 * Wraps the common_fragment_container layout, whose root FrameLayout is itself the bound
 * container, so no child lookups happen. inflate builds the layout and hands the root to bind,
 * which checks for null and casts.
 */
package com.zallenex.android.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.zallenex.android.common.R;

public final class CommonFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private CommonFragmentContainerBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the root instead of parent depends on this false. addView then needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.common_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFragmentContainerBinding bind(@NonNull View rootView) {
    // Null is rejected here, with a message naming the argument, before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Same object as rootView; a view of a different type fails here with ClassCastException.
    FrameLayout container = (FrameLayout) rootView;

    return new CommonFragmentContainerBinding((FrameLayout) rootView, container);
  }
}
