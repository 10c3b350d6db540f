/*
 * Holds the views of one rv_custom_eq_item row: its root ConstraintLayout, the eqNameTv label, the
 * saveRecommendEqBtn text view, the selectBtn view and the selectedCbx check box. inflate builds
 * the tree without attaching it, optionally adds it to the parent, then calls bind. bind must find
 * all four children before it constructs the binding.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class RvCustomEqItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView eqNameTv;

  @NonNull
  public final AppCompatTextView saveRecommendEqBtn;

  @NonNull
  public final View selectBtn;

  @NonNull
  public final CheckBox selectedCbx;

  private RvCustomEqItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView eqNameTv,
      @NonNull AppCompatTextView saveRecommendEqBtn, @NonNull View selectBtn,
      @NonNull CheckBox selectedCbx) {
    this.rootView = rootView;
    this.eqNameTv = eqNameTv;
    this.saveRecommendEqBtn = saveRecommendEqBtn;
    this.selectBtn = selectBtn;
    this.selectedCbx = selectedCbx;
  }

  @NonNull
  public static RvCustomEqItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The four lookups run in field order and stop at the first miss, so only that id is reported.
    // For example, with eqNameTv present but saveRecommendEqBtn absent, id is
    // R.id.saveRecommendEqBtn when the block breaks, and selectBtn and selectedCbx are never
    // searched.
    missingId: {
      id = R.id.eqNameTv;
      TextView eqNameTv = ViewBindings.findChildViewById(rootView, id);
      if (eqNameTv == null) {
        break missingId;
      }

      id = R.id.saveRecommendEqBtn;
      AppCompatTextView saveRecommendEqBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveRecommendEqBtn == null) {
        break missingId;
      }

      id = R.id.selectBtn;
      View selectBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.selectedCbx;
      CheckBox selectedCbx = ViewBindings.findChildViewById(rootView, id);
      if (selectedCbx == null) {
        break missingId;
      }

      return new RvCustomEqItemBinding((ConstraintLayout) rootView, eqNameTv, saveRecommendEqBtn,
          selectBtn, selectedCbx);
    }
    // getResourceName turns the int id into its package:type/entry name so the exception message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RvCustomEqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvCustomEqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout parameters while still
    // returning the item root rather than the parent. Attaching is done separately below.
    View root = inflater.inflate(R.layout.rv_custom_eq_item, parent, false);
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
