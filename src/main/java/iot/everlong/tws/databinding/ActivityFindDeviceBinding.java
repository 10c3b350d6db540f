/*
 * Binds the activity_find_device layout to typed fields for its three text views (deviceFoundTv,
 * hintTv and hornBtn), with the ConstraintLayout root kept behind getRoot. Both inflate overloads
 * end in bind, and bind can also take a view inflated elsewhere. bind looks up each view by id in
 * field order and builds the object only when every lookup succeeds. The first lookup that returns
 * null stops the search and becomes the error.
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

public final class ActivityFindDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView deviceFoundTv;

  @NonNull
  public final AppCompatTextView hintTv;

  @NonNull
  public final AppCompatTextView hornBtn;

  private ActivityFindDeviceBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView deviceFoundTv, @NonNull AppCompatTextView hintTv,
      @NonNull AppCompatTextView hornBtn) {
    this.root = root;
    this.deviceFoundTv = deviceFoundTv;
    this.hintTv = hintTv;
    this.hornBtn = hornBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityFindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root layout params for
    // that parent without adding it. The add is done separately below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_find_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindDeviceBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.deviceFoundTv;
      AppCompatTextView deviceFoundTv = ViewBindings.findChildViewById(rootView, id);
      if (deviceFoundTv == null) {
        break missingId;
      }

      id = R.id.hintTv;
      AppCompatTextView hintTv = ViewBindings.findChildViewById(rootView, id);
      if (hintTv == null) {
        break missingId;
      }

      id = R.id.hornBtn;
      AppCompatTextView hornBtn = ViewBindings.findChildViewById(rootView, id);
      if (hornBtn == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityFindDeviceBinding((ConstraintLayout) rootView, deviceFoundTv, hintTv,
          hornBtn);
    }
    // getResourceName returns package:type/entry, so a missing hornBtn is reported as "Missing
    // required view with ID: <package>:id/hornBtn".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
