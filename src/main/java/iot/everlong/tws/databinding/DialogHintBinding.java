/*
 * Binds the dialog_hint layout, a ConstraintLayout root holding a ProgressBar and a text, so
 * callers can update the progress and the text through fields. inflate builds the tree and hands
 * it to bind, which checks both children in order and throws on the first one it cannot find.
 */
package iot.everlong.tws.databinding;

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

import iot.everlong.tws.R;

public final class DialogHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar hintProgressBar;

  @NonNull
  public final AppCompatTextView hintTv;

  private DialogHintBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is added to it only when
    // attachToParent is true, and the parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // The progress bar is checked first, so if both views are absent the reported id is
      // hintProgressBar.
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

      return new DialogHintBinding((ConstraintLayout) rootView, hintProgressBar, hintTv);
    }
    // id holds whichever resource failed last, and getResourceName gives its package:type/entry
    // name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
