/*
 * Wraps one inflated load-more row, giving typed access to its progress bar and text label. Both
 * inflate overloads end in bind, which resolves each child by ID and throws naming the first ID it
 * cannot find. The root is cast to ConstraintLayout, so the layout's top element must be one.
 */
package com.zallenex.android.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.common.R;

/**
 * 加载更多
 */
public final class CommonViewLoadMoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadProgress;

  @NonNull
  public final AppCompatTextView moreText;

  private CommonViewLoadMoreItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadProgress, @NonNull AppCompatTextView moreText) {
    this.rootView = rootView;
    this.loadProgress = loadProgress;
    this.moreText = moreText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params, so the caller attaches the root and sets params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewLoadMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the params generated from parent for the
    // addView below; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.common_view_load_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewLoadMoreItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in a fixed order, progress bar then text, and the first null breaks out with id
    // still set to that view's ID.
    missingId: {
      id = R.id.loadProgressBar;
      ProgressBar loadProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadProgress == null) {
        break missingId;
      }

      id = R.id.more_text_tv;
      AppCompatTextView moreText = ViewBindings.findChildViewById(rootView, id);
      if (moreText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new CommonViewLoadMoreItemBinding((ConstraintLayout) rootView, loadProgress, moreText);
    }
    // Converts the ID to its resource name so the exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
