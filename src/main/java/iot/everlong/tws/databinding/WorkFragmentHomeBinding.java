/*
 * Binds the work_fragment_home layout, whose root is a NestedScrollView rather than a
 * ConstraintLayout. Besides plain views it holds two RecyclerViews, three BatteryView instances
 * and one included sub-layout, which is exposed not as a View but as the
 * WorkViewAudioNoiceContorlBinding built by that class's bind. inflate creates the tree and calls
 * bind, which checks ten IDs in a fixed order and either returns a complete object or throws
 * naming the first missing one.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;
import iot.everlong.tws.view.BatteryView;

public final class WorkFragmentHomeBinding implements ViewBinding {
  /**
   * Kept as NestedScrollView, the type getRoot returns, because bind casts the root to it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView controlContainerRv;

  @NonNull
  public final BatteryView deviceBoxBv;

  @NonNull
  public final AppCompatTextView deviceConnectStateTv;

  /**
   * Holds the binding object returned by WorkViewAudioNoiceContorlBinding.bind for the container
   * view, not the container view itself.
   */
  @NonNull
  public final WorkViewAudioNoiceContorlBinding deviceControlContainer;

  @NonNull
  public final AppCompatImageView deviceInfoBgIv;

  @NonNull
  public final BatteryView deviceLeftBv;

  @NonNull
  public final AppCompatTextView deviceNameTv;

  @NonNull
  public final BatteryView deviceRightBv;

  @NonNull
  public final RecyclerView funcContainerRv;

  @NonNull
  public final AppCompatTextView helperTv;

  private WorkFragmentHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView controlContainerRv, @NonNull BatteryView deviceBoxBv,
      @NonNull AppCompatTextView deviceConnectStateTv,
      @NonNull WorkViewAudioNoiceContorlBinding deviceControlContainer,
      @NonNull AppCompatImageView deviceInfoBgIv, @NonNull BatteryView deviceLeftBv,
      @NonNull AppCompatTextView deviceNameTv, @NonNull BatteryView deviceRightBv,
      @NonNull RecyclerView funcContainerRv, @NonNull AppCompatTextView helperTv) {
    this.rootView = rootView;
    this.controlContainerRv = controlContainerRv;
    this.deviceBoxBv = deviceBoxBv;
    this.deviceConnectStateTv = deviceConnectStateTv;
    this.deviceControlContainer = deviceControlContainer;
    this.deviceInfoBgIv = deviceInfoBgIv;
    this.deviceLeftBv = deviceLeftBv;
    this.deviceNameTv = deviceNameTv;
    this.deviceRightBv = deviceRightBv;
    this.funcContainerRv = funcContainerRv;
    this.helperTv = helperTv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attaching, if wanted, is done only by the explicit addView
    // below.
    View root = inflater.inflate(R.layout.work_fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkFragmentHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // The ten IDs are checked in this order, so if device_name_tv and helper_tv are both missing,
    // only device_name_tv is reported.
    missingId: {
      id = R.id.control_container_rv;
      RecyclerView controlContainerRv = ViewBindings.findChildViewById(rootView, id);
      if (controlContainerRv == null) {
        break missingId;
      }

      id = R.id.device_box_bv;
      BatteryView deviceBoxBv = ViewBindings.findChildViewById(rootView, id);
      if (deviceBoxBv == null) {
        break missingId;
      }

      id = R.id.device_connect_state_tv;
      AppCompatTextView deviceConnectStateTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceConnectStateTv == null) {
        break missingId;
      }

      id = R.id.device_control_container;
      // Fetched as a plain View because only its presence is checked here; its contents are bound
      // by the nested binding's own bind below.
      View deviceControlContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceControlContainer == null) {
        break missingId;
      }
      // Runs in the middle of the sequence, so any exception it throws propagates before
      // device_info_bg_iv and the later IDs are looked up, and this method's own message is never
      // built for that case.
      WorkViewAudioNoiceContorlBinding binddeviceControlContainer = WorkViewAudioNoiceContorlBinding.bind(deviceControlContainer);

      id = R.id.device_info_bg_iv;
      AppCompatImageView deviceInfoBgIv = ViewBindings.findChildViewById(rootView, id);
      if (deviceInfoBgIv == null) {
        break missingId;
      }

      id = R.id.device_left_bv;
      // The three BatteryView lookups share one type; each of their IDs must map to a BatteryView
      // or the assignment throws ClassCastException.
      BatteryView deviceLeftBv = ViewBindings.findChildViewById(rootView, id);
      if (deviceLeftBv == null) {
        break missingId;
      }

      id = R.id.device_name_tv;
      AppCompatTextView deviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameTv == null) {
        break missingId;
      }

      id = R.id.device_right_bv;
      BatteryView deviceRightBv = ViewBindings.findChildViewById(rootView, id);
      if (deviceRightBv == null) {
        break missingId;
      }

      id = R.id.func_container_rv;
      RecyclerView funcContainerRv = ViewBindings.findChildViewById(rootView, id);
      if (funcContainerRv == null) {
        break missingId;
      }

      id = R.id.helper_tv;
      AppCompatTextView helperTv = ViewBindings.findChildViewById(rootView, id);
      if (helperTv == null) {
        break missingId;
      }

      // The nested binding object, not the raw container view, is what gets stored.
      return new WorkFragmentHomeBinding((NestedScrollView) rootView, controlContainerRv,
          deviceBoxBv, deviceConnectStateTv, binddeviceControlContainer, deviceInfoBgIv,
          deviceLeftBv, deviceNameTv, deviceRightBv, funcContainerRv, helperTv);
    }
    // getResourceName turns the int ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
