/*
 * Binds a layout that consists of a single image view. The root and the imageView field are the
 * same object. Both inflate overloads go through bind, which casts the root instead of searching
 * children by ID.
 */
package com.zallenex.android.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.zallenex.android.discussion.R;

import java.util.Objects;

public final class DisViewImageItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  @NonNull
  public final AppCompatImageView imageView;

  private DisViewImageItemBinding(@NonNull AppCompatImageView rootView,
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
  public static DisViewImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisViewImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens through addView
    // only when requested, and the inflated image is bound either way.
    View root = inflater.inflate(R.layout.dis_view_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisViewImageItemBinding bind(@NonNull View rootView) {
    // With no child lookup there is no missing-ID path. A null root fails here with the message
    // "rootView".
    Objects.requireNonNull(rootView, "rootView");

    // The root itself is the image, so a layout whose top view is not an AppCompatImageView throws
    // ClassCastException here.
    AppCompatImageView imageView = (AppCompatImageView) rootView;

    // The same view is passed twice, once as root and once as imageView, so changes through either
    // reference affect the same widget.
    return new DisViewImageItemBinding((AppCompatImageView) rootView, imageView);
  }
}
