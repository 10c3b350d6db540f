/*
 * Binds an rv_findmy_device_item row: a root ConstraintLayout holding deviceAddressTv,
 * deviceNameTv and the dividerIv view. The fields are camel case while the layout ids use
 * underscores, as with R.id.device_address_tv for deviceAddressTv. inflate feeds the new tree into
 * bind, which checks the three ids in order and throws on the first one it cannot find.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class RvFindmyDeviceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView deviceAddressTv;

  @NonNull
  public final AppCompatTextView deviceNameTv;

  /**
   * dividerIv is typed as a plain View, so no widget-specific methods are reachable through this
   * field without a cast.
   */
  @NonNull
  public final View dividerIv;

  private RvFindmyDeviceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView deviceAddressTv, @NonNull AppCompatTextView deviceNameTv,
      @NonNull View dividerIv) {
    this.rootView = rootView;
    this.deviceAddressTv = deviceAddressTv;
    this.deviceNameTv = deviceNameTv;
    this.dividerIv = dividerIv;
  }

  @NonNull
  public static RvFindmyDeviceItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // If device_address_tv is missing, id still equals R.id.device_address_tv at the break and the
    // message names that id. The remaining two lookups are skipped.
    missingId: {
      id = R.id.device_address_tv;
      AppCompatTextView deviceAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceAddressTv == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      AppCompatTextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.divider_iv;
      View dividerIv = ViewBindings.findChildViewById(rootView, id);
      if (dividerIv == null) {
        break missingId;
      }

      return new RvFindmyDeviceItemBinding((ConstraintLayout) rootView, deviceAddressTv,
          deviceNameTv, dividerIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RvFindmyDeviceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvFindmyDeviceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. attachToRoot is false so that the returned
    // root is the row itself, which bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.rv_findmy_device_item, parent, false);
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
