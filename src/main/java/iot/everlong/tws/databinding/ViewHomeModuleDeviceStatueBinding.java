/*
 * Wraps the view_home_module_device_statue layout: a ConstraintLayout root holding a
 * connection-state text view and an icon image view. Inflation and direct binding both go through
 * bind, which resolves the two children in a fixed order and throws on the first one not found.
 * The root is cast to ConstraintLayout only once both lookups succeed.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class ViewHomeModuleDeviceStatueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView deviceConnectStateTv;

  @NonNull
  public final AppCompatImageView deviceIconIv;

  private ViewHomeModuleDeviceStatueBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView deviceConnectStateTv, @NonNull AppCompatImageView deviceIconIv) {
    this.rootView = rootView;
    this.deviceConnectStateTv = deviceConnectStateTv;
    this.deviceIconIv = deviceIconIv;
  }

  /**
   * Gives back the root view the holder wraps, which is typed as ConstraintLayout rather than the
   * plain View of the interface.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeModuleDeviceStatueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeModuleDeviceStatueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; attaching happens below, and only
    // when asked for.
    View root = inflater.inflate(R.layout.view_home_module_device_statue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeModuleDeviceStatueBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets every failed lookup share one throw path below: the lookup stores
    // the id and breaks out.
    missingId: {
      AppCompatTextView deviceConnectStateTv = ViewBindings.findChildViewById(rootView, R.id.device_connect_state_tv);
      if (deviceConnectStateTv == null) {
        id = R.id.device_connect_state_tv;
        break missingId;
      }
      // The result is cast to AppCompatImageView on assignment; a view with this id but a
      // different type throws ClassCastException here.
      AppCompatImageView deviceIconIv = ViewBindings.findChildViewById(rootView, R.id.device_icon_iv);
      if (deviceIconIv == null) {
        id = R.id.device_icon_iv;
        break missingId;
      }
      return new ViewHomeModuleDeviceStatueBinding((ConstraintLayout) rootView,
          deviceConnectStateTv, deviceIconIv);
    }
    // Only runs after a break, when id holds the first missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
