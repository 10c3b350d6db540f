/*
 * Binds the work_view_model_item layout, a ConstraintLayout holding a CheckBox and a TextView, to
 * typed fields. inflate creates the view tree detached and, on request, adds it to the parent
 * before handing the root to bind. bind finds select_cbx and then select_name_tv by id, throwing a
 * NullPointerException naming whichever is missing first; otherwise it casts the root and builds
 * the binding.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class WorkViewModelItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox selectCbx;

  @NonNull
  public final TextView selectNameTv;

  private WorkViewModelItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox selectCbx, @NonNull TextView selectNameTv) {
    this.rootView = rootView;
    this.selectCbx = selectCbx;
    this.selectNameTv = selectNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkViewModelItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkViewModelItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.work_view_model_item, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkViewModelItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which names it in the exception below.
    int id;
    missingId: {
      id = R.id.select_cbx;
      CheckBox selectCbx = ViewBindings.findChildViewById(rootView, id);
      if (selectCbx == null) {
        break missingId;
      }

      id = R.id.select_name_tv;
      TextView selectNameTv = ViewBindings.findChildViewById(rootView, id);
      if (selectNameTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new WorkViewModelItemBinding((ConstraintLayout) rootView, selectCbx, selectNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
