/*
 * Binds the activity_find_my layout to typed fields for six child views, among them the
 * RecyclerView deviceRv and the MapContainer mapView, with the ConstraintLayout root returned by
 * getRoot. The one-argument inflate passes a null parent and no attach, and both inflate overloads
 * hand the inflated root to bind. bind resolves the six ids in field order and creates the object
 * only once all six are found. Otherwise it throws a NullPointerException naming the first id that
 * had no view. The fields are final and set once by the private constructor, so an instance keeps
 * referring to the same inflated tree.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;
import iot.everlong.tws.findmy.view.MapContainer;

public final class ActivityFindMyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView deviceRv;

  @NonNull
  public final ConstraintLayout emptyCl;

  @NonNull
  public final AppCompatImageView emptyIconIv;

  @NonNull
  public final AppCompatTextView emptyTv;

  @NonNull
  public final AppCompatTextView hintView;

  @NonNull
  public final MapContainer mapView;

  private ActivityFindMyBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView deviceRv,
      @NonNull ConstraintLayout emptyCl, @NonNull AppCompatImageView emptyIconIv,
      @NonNull AppCompatTextView emptyTv, @NonNull AppCompatTextView hintView,
      @NonNull MapContainer mapView) {
    this.root = root;
    this.deviceRv = deviceRv;
    this.emptyCl = emptyCl;
    this.emptyIconIv = emptyIconIv;
    this.emptyTv = emptyTv;
    this.hintView = hintView;
    this.mapView = mapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityFindMyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_find_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindMyBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each null lookup breaks out of this block straight to the error lines after it, skipping the
    // remaining lookups and the constructor; only a full pass reaches the return.
    missingId: {
      id = R.id.device_rv;
      RecyclerView deviceRv = ViewBindings.findChildViewById(rootView, id);
      if (deviceRv == null) {
        break missingId;
      }

      id = R.id.empty_cl;
      ConstraintLayout emptyCl = ViewBindings.findChildViewById(rootView, id);
      if (emptyCl == null) {
        break missingId;
      }

      id = R.id.empty_icon_iv;
      AppCompatImageView emptyIconIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyIconIv == null) {
        break missingId;
      }

      id = R.id.empty_tv;
      AppCompatTextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.hint_view;
      AppCompatTextView hintView = ViewBindings.findChildViewById(rootView, id);
      if (hintView == null) {
        break missingId;
      }

      id = R.id.map_view;
      // findChildViewById is generic, so the MapContainer type comes from this assignment. A view
      // of another class under map_view fails here with ClassCastException instead of returning
      // null.
      MapContainer mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      return new ActivityFindMyBinding((ConstraintLayout) rootView, deviceRv, emptyCl, emptyIconIv,
          emptyTv, hintView, mapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
