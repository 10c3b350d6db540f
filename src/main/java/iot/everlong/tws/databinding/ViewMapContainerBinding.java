/*
 * Binds the view_map_container layout, a ConstraintLayout root that holds a single ViewStub.
 * Inflating or binding an existing root both end in bind, which throws if the stub's id is not
 * found.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class ViewMapContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ViewStub is replaced in its parent when it is inflated, so this field still points at the
   * stub afterwards. The inflated content comes from the inflate call's return value.
   */
  @NonNull
  public final ViewStub mapViewStub;

  private ViewMapContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewStub mapViewStub) {
    this.rootView = rootView;
    this.mapViewStub = mapViewStub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMapContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMapContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for the root's layout params only; the optional addView below attaches
    // it, and requires a non-null parent.
    View root = inflater.inflate(R.layout.view_map_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMapContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Looking the stub up by id works only before it is inflated, since inflating removes it
      // from the tree.
      ViewStub mapViewStub = ViewBindings.findChildViewById(rootView, R.id.map_view_stub);
      if (mapViewStub == null) {
        id = R.id.map_view_stub;
        break missingId;
      }
      return new ViewMapContainerBinding((ConstraintLayout) rootView, mapViewStub);
    }
    // When the stub is absent, this resolves its id to a resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
