/*
 * Binds the view_home_module_electrical_info layout, a ConstraintLayout root containing three
 * ElectricalView children: box, left and right. The inflate overloads create the tree and call
 * bind, which looks each child up by id in that order and constructs the holder once all three are
 * found. Any absent child aborts binding with a NullPointerException naming its resource.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;
import iot.everlong.tws.view.ElectricalView;

public final class ViewHomeModuleElectricalInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * All three fields share the ElectricalView type, so each is told apart only by its id in the
   * layout.
   */
  @NonNull
  public final ElectricalView deviceBoxBv;

  @NonNull
  public final ElectricalView deviceLeftBv;

  @NonNull
  public final ElectricalView deviceRightBv;

  private ViewHomeModuleElectricalInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ElectricalView deviceBoxBv, @NonNull ElectricalView deviceLeftBv,
      @NonNull ElectricalView deviceRightBv) {
    this.rootView = rootView;
    this.deviceBoxBv = deviceBoxBv;
    this.deviceLeftBv = deviceLeftBv;
    this.deviceRightBv = deviceRightBv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeModuleElectricalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container, and the result is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeModuleElectricalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is separated from inflation: the view is inflated against parent for its layout
    // params, then added manually, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_home_module_electrical_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeModuleElectricalInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The generic lookup casts to ElectricalView on assignment, so the element with this id must
      // be that type or a subclass.
      ElectricalView deviceBoxBv = ViewBindings.findChildViewById(rootView, R.id.device_box_bv);
      if (deviceBoxBv == null) {
        id = R.id.device_box_bv;
        break missingId;
      }
      ElectricalView deviceLeftBv = ViewBindings.findChildViewById(rootView, R.id.device_left_bv);
      if (deviceLeftBv == null) {
        id = R.id.device_left_bv;
        break missingId;
      }
      ElectricalView deviceRightBv = ViewBindings.findChildViewById(rootView, R.id.device_right_bv);
      if (deviceRightBv == null) {
        id = R.id.device_right_bv;
        break missingId;
      }
      // The root is cast to ConstraintLayout here, so a root of another type fails only after all
      // three children are found.
      return new ViewHomeModuleElectricalInfoBinding((ConstraintLayout) rootView, deviceBoxBv,
          deviceLeftBv, deviceRightBv);
    }
    // When id names a missing child, its resource name is looked up for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
