/*
 * Binds a discussion image area whose single bound child is a LinearLayout meant to hold the
 * images. inflate adds the layout's content to a required parent and binds that parent. bind finds
 * the container by ID and builds the binding only if it exists.
 */
package com.zallenex.android.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.discussion.R;

import java.util.Objects;

public final class DisViewDiscussionImagesBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout imageContainer;

  private DisViewDiscussionImagesBinding(@NonNull View rootView,
      @NonNull LinearLayout imageContainer) {
    this.rootView = rootView;
    this.imageContainer = imageContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DisViewDiscussionImagesBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent cannot be null here, because the layout is attached to it and it becomes the
    // binding's root.
    Objects.requireNonNull(parent, "parent");
    // Attaches the content to parent and ignores the returned view, since bind works on parent.
    inflater.inflate(R.layout.dis_view_discussion_images, parent);
    return bind(parent);
  }

  @NonNull
  public static DisViewDiscussionImagesBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup is made, so a failure always reports image_container.
    missingId: {
      id = R.id.image_container;
      LinearLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      return new DisViewDiscussionImagesBinding(rootView, imageContainer);
    }
    // Reached only through the break. The exception names the missing container's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
