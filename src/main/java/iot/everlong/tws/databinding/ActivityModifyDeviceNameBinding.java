/*
 * Binds the activity_modify_device_name layout to two typed fields, the image view deleteBtn and
 * the edit text deviceNameEdt, with the ConstraintLayout root behind getRoot. Both inflate
 * overloads pass the inflated root to bind, which finds the two ids in that order and creates the
 * object only if both exist. Otherwise it throws, naming the first id with no view.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class ActivityModifyDeviceNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView deleteBtn;

  @NonNull
  public final AppCompatEditText deviceNameEdt;

  private ActivityModifyDeviceNameBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView deleteBtn, @NonNull AppCompatEditText deviceNameEdt) {
    this.root = root;
    this.deleteBtn = deleteBtn;
    this.deviceNameEdt = deviceNameEdt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityModifyDeviceNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyDeviceNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching sizes the root for that parent. attachToParent
    // true then adds it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_device_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyDeviceNameBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.delete_btn;
      AppCompatImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.device_name_edt;
      AppCompatEditText deviceNameEdt = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameEdt == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires the layout's top element to be a
      // ConstraintLayout.
      return new ActivityModifyDeviceNameBinding((ConstraintLayout) rootView, deleteBtn,
          deviceNameEdt);
    }
    // If deleteBtn is missing, device_name_edt is never looked up and the message ends in
    // "<package>:id/delete_btn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
