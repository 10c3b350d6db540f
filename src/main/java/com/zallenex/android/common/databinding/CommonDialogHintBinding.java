/*
 * Exposes the progress bar and text view of the common_dialog_hint layout as typed fields. inflate
 * produces the layout root unattached, adds it to a parent on request and passes it to bind. bind
 * looks up hintProgressBar and then hintTv below the root, and throws NullPointerException naming
 * the first one missing.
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

public final class CommonDialogHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar hintProgressBar;

  @NonNull
  public final AppCompatTextView hintTv;

  private CommonDialogHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar hintProgressBar, @NonNull AppCompatTextView hintTv) {
    this.rootView = rootView;
    this.hintProgressBar = hintProgressBar;
    this.hintTv = hintTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root. The addView call below
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.common_dialog_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogHintBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // Lookup order decides the error: if both views are absent, only hintProgressBar is reported,
    // because the block is left at the first null.
    missingId: {
      id = R.id.hintProgressBar;
      ProgressBar hintProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (hintProgressBar == null) {
        break missingId;
      }

      id = R.id.hintTv;
      AppCompatTextView hintTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTv == null) {
        break missingId;
      }

      // The lookups above never search rootView itself, and rootView must be a ConstraintLayout
      // for this cast to succeed.
      return new CommonDialogHintBinding((ConstraintLayout) rootView, hintProgressBar, hintTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
