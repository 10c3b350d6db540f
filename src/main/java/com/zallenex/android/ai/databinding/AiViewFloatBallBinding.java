/*
 * Wraps the inflated ai_view_float_ball layout as a ViewBinding with no child view references; its
 * root must be a ConstraintLayout. inflate never lets the inflater attach the root, adds it to the
 * parent itself when asked, and then hands it to bind, which casts it.
 */
package com.zallenex.android.ai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.zallenex.android.ai.R;

public final class AiViewFloatBallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private AiViewFloatBallBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiViewFloatBallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiViewFloatBallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ai_view_float_ball, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiViewFloatBallBinding bind(@NonNull View rootView) {
    // A null root fails here with the parameter name as the message. A root that is not a
    // ConstraintLayout fails with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AiViewFloatBallBinding((ConstraintLayout) rootView);
  }
}
