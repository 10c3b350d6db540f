/*
 * Wraps the toolbar_indeterminate_progress layout, whose root is itself a ProgressBar, so the
 * binding has no child views to look up. bind only rejects a null view and casts it, and inflate
 * builds the layout and passes it to bind.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import iot.everlong.tws.R;

import java.util.Objects;

public final class ToolbarIndeterminateProgressBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  private ToolbarIndeterminateProgressBinding(@NonNull ProgressBar rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ToolbarIndeterminateProgressBinding bind(@NonNull View rootView) {
    // A null view raises NullPointerException with the message rootView. A non-null view that is
    // not a ProgressBar fails the cast below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");
    return new ToolbarIndeterminateProgressBinding((ProgressBar) rootView);
  }

  @NonNull
  public static ToolbarIndeterminateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarIndeterminateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toolbar_indeterminate_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }
}
