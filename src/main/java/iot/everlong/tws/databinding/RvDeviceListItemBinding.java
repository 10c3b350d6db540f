/*
 * Binds an rv_device_list_item row, keeping its root ConstraintLayout together with nameTv,
 * selectionCb and versionTv. inflate creates the row from the layout and routes it through bind,
 * so both entry points end in the same id checks. bind needs each of the three children to be
 * present before it returns a binding.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class RvDeviceListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final CheckBox selectionCb;

  @NonNull
  public final AppCompatTextView versionTv;

  private RvDeviceListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView nameTv, @NonNull CheckBox selectionCb,
      @NonNull AppCompatTextView versionTv) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.selectionCb = selectionCb;
    this.versionTv = versionTv;
  }

  @NonNull
  public static RvDeviceListItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // nameTv is searched first, then selectionCb, then versionTv. A null from any of them breaks
    // out with id set to that view's id, so a row lacking both selectionCb and versionTv reports
    // only selectionCb.
    missingId: {
      id = R.id.nameTv;
      AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.selectionCb;
      CheckBox selectionCb = ViewBindings.findChildViewById(rootView, id);
      if (selectionCb == null) {
        break missingId;
      }

      id = R.id.versionTv;
      AppCompatTextView versionTv = ViewBindings.findChildViewById(rootView, id);
      if (versionTv == null) {
        break missingId;
      }

      return new RvDeviceListItemBinding((ConstraintLayout) rootView, nameTv, selectionCb,
          versionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RvDeviceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvDeviceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_device_list_item, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly. The one-argument inflate passes false with a null parent and so never reaches this
    // call.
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
