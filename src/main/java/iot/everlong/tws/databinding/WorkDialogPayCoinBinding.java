/*
 * Collects the views of the work_dialog_pay_coin layout, three text views and one editable text
 * field, into final fields. inflate builds the tree and hands its root to bind; bind can also be
 * called on a root inflated some other way, and either path returns a fully filled object or
 * throws.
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

public final class WorkDialogPayCoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancelBtn;

  @NonNull
  public final AppCompatTextView confirmBtn;

  @NonNull
  public final AppCompatEditText inputCoinEdt;

  @NonNull
  public final AppCompatTextView lookSortBtn;

  private WorkDialogPayCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancelBtn, @NonNull AppCompatTextView confirmBtn,
      @NonNull AppCompatEditText inputCoinEdt, @NonNull AppCompatTextView lookSortBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.inputCoinEdt = inputCoinEdt;
    this.lookSortBtn = lookSortBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkDialogPayCoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent to size against and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkDialogPayCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.work_dialog_pay_coin, parent, false);
    if (attachToParent) {
      // Runs only on request, and then needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkDialogPayCoinBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // The labeled block stands in for early returns: control can leave it only by a break or by
    // the return at its end, so the throw below is reached only for a missing view.
    missingId: {
      id = R.id.cancel_btn;
      AppCompatTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      AppCompatTextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.input_coin_edt;
      // The result is typed by this variable, so the view with input_coin_edt must be an
      // AppCompatEditText or a subclass, or the assignment throws ClassCastException.
      AppCompatEditText inputCoinEdt = ViewBindings.findChildViewById(rootView, id);
      if (inputCoinEdt == null) {
        break missingId;
      }

      id = R.id.look_sort_btn;
      AppCompatTextView lookSortBtn = ViewBindings.findChildViewById(rootView, id);
      if (lookSortBtn == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which the layout's top element must be.
      return new WorkDialogPayCoinBinding((ConstraintLayout) rootView, cancelBtn, confirmBtn,
          inputCoinEdt, lookSortBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
