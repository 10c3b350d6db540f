/*
 * View binding for the activity_loading layout. Its root is a FrameLayout and it holds a
 * WelcomeAdMediaView with the id media_view. Both inflate calls end in bind, which finds the child
 * view and throws if it is absent.
 */
package iot.everlong.bluesky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.FrameLayout;
import iot.everlong.tws.welcome.view.WelcomeAdMediaView;

import iot.everlong.bluesky.R;

public final class ActivityLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WelcomeAdMediaView mediaView;

  private ActivityLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull WelcomeAdMediaView mediaView) {
    this.rootView = rootView;
    this.mediaView = mediaView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false, so root is the layout's own view rather than the
    // parent; it is then attached by hand.
    View root = inflater.inflate(R.layout.activity_loading, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadingBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: a missing view breaks out to the error below, skipping the return.
    missingId: {
      id = R.id.media_view;
      WelcomeAdMediaView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      // The cast assumes the given root is the layout's FrameLayout; any other view throws
      // ClassCastException.
      return new ActivityLoadingBinding((FrameLayout) rootView, mediaView);
    }
    // The resource name, in the form package:id/media_view, is put in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
