/*
 * Binds a layout whose root is a single VideoView, exposed both as the root and as videoView.
 * inflate creates the view detached, attaches it on request, and passes it to bind. bind just
 * casts the root, because there are no children to look up.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import iot.everlong.tws.R;

import java.util.Objects;

public final class ViewWelocmeAdVideoBinding implements ViewBinding {
  @NonNull
  private final VideoView rootView;

  @NonNull
  public final VideoView videoView;

  private ViewWelocmeAdVideoBinding(@NonNull VideoView rootView, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public VideoView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWelocmeAdVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached VideoView that the caller must add to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWelocmeAdVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that parent only provides layout params here.
    View root = inflater.inflate(R.layout.view_welocme_ad_video, parent, false);
    if (attachToParent) {
      // Calls addView on parent, so a true flag needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWelocmeAdVideoBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // The same cast result fills both fields. A root that is not a VideoView throws
    // ClassCastException.
    return new ViewWelocmeAdVideoBinding((VideoView) rootView, (VideoView) rootView);
  }
}
