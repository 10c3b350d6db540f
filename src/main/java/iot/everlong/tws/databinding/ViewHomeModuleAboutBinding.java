/*
 * Wraps the view_home_module_about layout by its root ConstraintLayout alone and exposes no child
 * views. bind rejects null and casts the view, and both inflate overloads create the layout and
 * pass it to bind.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import iot.everlong.tws.R;

import java.util.Objects;

public final class ViewHomeModuleAboutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ViewHomeModuleAboutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ViewHomeModuleAboutBinding bind(@NonNull View rootView) {
    // requireNonNull throws NullPointerException with the message rootView for null input. Any
    // root that is not a ConstraintLayout fails the next cast with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");
    return new ViewHomeModuleAboutBinding((ConstraintLayout) rootView);
  }

  @NonNull
  public static ViewHomeModuleAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeModuleAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_home_module_about, parent, false);
    // parent.addView needs a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
