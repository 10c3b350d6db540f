/*
 * Wraps the view_home_module_device_info layout, a ConstraintLayout root with two text views for
 * device names. Both inflate overloads end in bind, which fetches the two children by id and
 * throws if either is absent. The holder therefore always has both fields set.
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

public final class ViewHomeModuleDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView deviceNameLeftTv;

  @NonNull
  public final AppCompatTextView deviceNameTv;

  private ViewHomeModuleDeviceInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView deviceNameLeftTv, @NonNull AppCompatTextView deviceNameTv) {
    this.rootView = rootView;
    this.deviceNameLeftTv = deviceNameLeftTv;
    this.deviceNameTv = deviceNameTv;
  }

  /**
   * Returns the ConstraintLayout the holder was built from; callers that inflate without attaching
   * add this view to a hierarchy themselves.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeModuleDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's XML layout params have no
    // container to be built against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeModuleDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.view_home_module_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeModuleDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    // If device_name_left_tv is missing, its id is recorded and device_name_tv is never looked up.
    missingId: {
      AppCompatTextView deviceNameLeftTv = ViewBindings.findChildViewById(rootView, R.id.device_name_left_tv);
      if (deviceNameLeftTv == null) {
        id = R.id.device_name_left_tv;
        break missingId;
      }
      AppCompatTextView deviceNameTv = ViewBindings.findChildViewById(rootView, R.id.device_name_tv);
      if (deviceNameTv == null) {
        id = R.id.device_name_tv;
        break missingId;
      }
      return new ViewHomeModuleDeviceInfoBinding((ConstraintLayout) rootView, deviceNameLeftTv,
          deviceNameTv);
    }
    // Converts the recorded id into its resource name before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
