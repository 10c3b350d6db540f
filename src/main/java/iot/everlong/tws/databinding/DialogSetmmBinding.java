/*
 * Binds the dialog_setmm layout to typed fields. It looks up the same five view IDs as the rename
 * dialog binding: two buttons, an EditText, a TextView and a plain View. inflate creates the tree
 * and hands it to bind, which either returns a binding holding all five views plus the
 * LinearLayout root or throws on the first view it cannot find.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class DialogSetmmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btCancel;

  @NonNull
  public final Button btSubmit;

  @NonNull
  public final EditText etDialogMm;

  @NonNull
  public final TextView tvSetmm;

  @NonNull
  public final View view1;

  private DialogSetmmBinding(@NonNull LinearLayout rootView, @NonNull Button btCancel,
      @NonNull Button btSubmit, @NonNull EditText etDialogMm, @NonNull TextView tvSetmm,
      @NonNull View view1) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btSubmit = btSubmit;
    this.etDialogMm = etDialogMm;
    this.tvSetmm = tvSetmm;
    this.view1 = view1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSetmmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-specific layout params and stays detached until the
    // caller places it, for example as a dialog's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetmmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to size layout params here; attaching happens separately and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_setmm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetmmBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first absent view, and the break carries id to the throw below. If
    // et_dialog_mm is missing, tv_setmm and view1 are never searched and only et_dialog_mm appears
    // in the message.
    missingId: {
      id = R.id.bt_cancel;
      Button btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_submit;
      Button btSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btSubmit == null) {
        break missingId;
      }

      id = R.id.et_dialog_mm;
      EditText etDialogMm = ViewBindings.findChildViewById(rootView, id);
      if (etDialogMm == null) {
        break missingId;
      }

      id = R.id.tv_setmm;
      TextView tvSetmm = ViewBindings.findChildViewById(rootView, id);
      if (tvSetmm == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      // Reached only when all five views were found; the root must be a LinearLayout or the cast
      // fails.
      return new DialogSetmmBinding((LinearLayout) rootView, btCancel, btSubmit, etDialogMm,
          tvSetmm, view1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
