/*
 * Wraps the view_home_module_nr_ear_selection_item layout, a ConstraintLayout root with a checkbox
 * and a name text view. The inflate overloads create the tree and pass it to bind, which resolves
 * both children and throws if either id is not found. Since the fields are final, the holder keeps
 * the views present when it was bound.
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

public final class ViewHomeModuleNrEarSelectionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain CheckBox, so an AppCompat checkbox in the layout also matches, because it is a
   * subclass.
   */
  @NonNull
  public final CheckBox checkedCkb;

  @NonNull
  public final AppCompatTextView nameTv;

  private ViewHomeModuleNrEarSelectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox checkedCkb, @NonNull AppCompatTextView nameTv) {
    this.rootView = rootView;
    this.checkedCkb = checkedCkb;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeModuleNrEarSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root has no container to build layout params from and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeModuleNrEarSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, or the addView below throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.view_home_module_nr_ear_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeModuleNrEarSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run checkbox first. If both children were missing, the error would name checked_ckb.
    missingId: {
      CheckBox checkedCkb = ViewBindings.findChildViewById(rootView, R.id.checked_ckb);
      if (checkedCkb == null) {
        id = R.id.checked_ckb;
        break missingId;
      }
      AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, R.id.name_tv);
      if (nameTv == null) {
        id = R.id.name_tv;
        break missingId;
      }
      return new ViewHomeModuleNrEarSelectionItemBinding((ConstraintLayout) rootView, checkedCkb,
          nameTv);
    }
    // Reached only through a break; it turns the stored id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
