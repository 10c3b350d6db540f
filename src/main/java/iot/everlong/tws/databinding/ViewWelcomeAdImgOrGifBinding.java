/*
 * Binds a layout whose root is a single image view, so the root and the only exposed view are the
 * same object. inflate builds the view without attaching it, optionally adds it to the parent, and
 * then binds. bind only casts the given view and does no id lookup.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import iot.everlong.tws.R;

import java.util.Objects;

public final class ViewWelcomeAdImgOrGifBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  /**
   * The same instance as rootView, exposed under a descriptive field name.
   */
  @NonNull
  public final AppCompatImageView imageView;

  private ViewWelcomeAdImgOrGifBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWelcomeAdImgOrGifBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWelcomeAdImgOrGifBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params without adding
    // the view yet. Adding is left to the attachToParent branch.
    View root = inflater.inflate(R.layout.view_welcome_ad_img_or_gif, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWelcomeAdImgOrGifBinding bind(@NonNull View rootView) {
    // The given view must itself be an AppCompatImageView. Any other class fails the casts below
    // with a ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    return new ViewWelcomeAdImgOrGifBinding((AppCompatImageView) rootView,
         (AppCompatImageView) rootView);
  }
}
