/*
 * Wraps the common_activity_web_container layout, whose root is itself the only bound view. bind
 * casts the given view to FrameLayout and exposes it both as the root and as container. Instances
 * come from inflate, which builds the layout and passes its root to bind.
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

public final class CommonActivityWebContainerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private CommonActivityWebContainerBinding(@NonNull FrameLayout rootView,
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
  public static CommonActivityWebContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonActivityWebContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here makes inflate return the layout root rather than parent. Attaching is done
    // afterwards and requires a non-null parent.
    View root = inflater.inflate(R.layout.common_activity_web_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonActivityWebContainerBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and rootView are the same object, and a view that is not a FrameLayout fails this
    // cast.
    FrameLayout container = (FrameLayout) rootView;

    return new CommonActivityWebContainerBinding((FrameLayout) rootView, container);
  }
}
