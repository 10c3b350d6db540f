/*
 * Binds an upload form with a ConstraintLayout root: name and description input fields, their two
 * labels, and an upload button. bind resolves five children by id, in a fixed order: description
 * input, description label, name input, name label, button. It throws on the first id not found,
 * naming its resource. inflate creates the root without attaching it, adds it to the parent only
 * when asked, and binds it.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class WorkActivityUploadEqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Editable input for the description, located by id under the root.
   */
  @NonNull
  public final AppCompatEditText eqDesInputEdt;

  @NonNull
  public final AppCompatTextView eqDesTv;

  /**
   * Editable input for the name, looked up after the description views.
   */
  @NonNull
  public final AppCompatEditText eqNameInputEdt;

  @NonNull
  public final AppCompatTextView eqNameTv;

  @NonNull
  public final AppCompatTextView uploadBtn;

  private WorkActivityUploadEqBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText eqDesInputEdt, @NonNull AppCompatTextView eqDesTv,
      @NonNull AppCompatEditText eqNameInputEdt, @NonNull AppCompatTextView eqNameTv,
      @NonNull AppCompatTextView uploadBtn) {
    this.rootView = rootView;
    this.eqDesInputEdt = eqDesInputEdt;
    this.eqDesTv = eqDesTv;
    this.eqNameInputEdt = eqNameInputEdt;
    this.eqNameTv = eqNameTv;
    this.uploadBtn = uploadBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkActivityUploadEqBinding inflate(@NonNull LayoutInflater inflater) {
    // The returned root is detached. Attaching it is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkActivityUploadEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the layout's own root is returned, which bind later casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.work_activity_upload_eq, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkActivityUploadEqBinding bind(@NonNull View rootView) {
    // Carries the id in progress so the failure message points at the right view.
    int id;
    // The check order sets which id is reported. If eq_name_tv and upload_btn are both missing,
    // the exception names eq_name_tv, because the block is left at the first failure.
    missingId: {
      id = R.id.eq_des_input_edt;
      AppCompatEditText eqDesInputEdt = ViewBindings.findChildViewById(rootView, id);
      if (eqDesInputEdt == null) {
        break missingId;
      }

      id = R.id.eq_des_tv;
      // A view found under this id with a class other than AppCompatTextView fails at this
      // assignment with a ClassCastException.
      AppCompatTextView eqDesTv = ViewBindings.findChildViewById(rootView, id);
      if (eqDesTv == null) {
        break missingId;
      }

      id = R.id.eq_name_input_edt;
      AppCompatEditText eqNameInputEdt = ViewBindings.findChildViewById(rootView, id);
      if (eqNameInputEdt == null) {
        break missingId;
      }

      id = R.id.eq_name_tv;
      AppCompatTextView eqNameTv = ViewBindings.findChildViewById(rootView, id);
      if (eqNameTv == null) {
        break missingId;
      }

      id = R.id.upload_btn;
      AppCompatTextView uploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed, so no field of a returned binding is null. The
      // root cast happens here, after the children.
      return new WorkActivityUploadEqBinding((ConstraintLayout) rootView, eqDesInputEdt, eqDesTv,
          eqNameInputEdt, eqNameTv, uploadBtn);
    }
    // Converts the failing numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
