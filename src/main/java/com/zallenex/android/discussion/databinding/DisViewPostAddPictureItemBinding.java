/*
 * Binds an add-picture item with a picture image and a close image. inflate adds the layout's
 * content to a required parent, and that parent becomes the binding's root. bind finds the picture
 * image first and then the close image, and creates the binding only when both exist. A missing
 * view makes bind throw an exception that names it.
 */
package com.zallenex.android.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.discussion.R;

import java.util.Objects;

public final class DisViewPostAddPictureItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView addPictureIv;

  @NonNull
  public final AppCompatImageView closeBtn;

  private DisViewPostAddPictureItemBinding(@NonNull View rootView,
      @NonNull AppCompatImageView addPictureIv, @NonNull AppCompatImageView closeBtn) {
    this.rootView = rootView;
    this.addPictureIv = addPictureIv;
    this.closeBtn = closeBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DisViewPostAddPictureItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent", because the content is attached to it
    // and it becomes the root.
    Objects.requireNonNull(parent, "parent");
    // The return value is unused. The content is now inside parent, which is what bind receives.
    inflater.inflate(R.layout.dis_view_post_add_picture_item, parent);
    return bind(parent);
  }

  @NonNull
  public static DisViewPostAddPictureItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the current lookup, so a break carries out the missing view's ID.
    // add_picture_iv is reported first when both are absent.
    missingId: {
      id = R.id.add_picture_iv;
      AppCompatImageView addPictureIv = ViewBindings.findChildViewById(rootView, id);
      if (addPictureIv == null) {
        break missingId;
      }

      id = R.id.close_btn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      return new DisViewPostAddPictureItemBinding(rootView, addPictureIv, closeBtn);
    }
    // Reached only through a break. The numeric ID is turned into its resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
