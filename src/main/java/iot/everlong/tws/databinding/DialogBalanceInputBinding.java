/*
 * Binds the dialog_balance_input layout to a ConstraintLayout root holding an inner dialog
 * container, a title text, an edit field, and cancel and confirm texts. inflate creates the tree
 * and routes it to bind. bind resolves the five children in a fixed order and stops at the first
 * one it cannot find, so every public field of a returned binding is set. The root and all fields
 * are fixed at construction.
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

public final class DialogBalanceInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancelBtn;

  @NonNull
  public final AppCompatEditText contentEdit;

  @NonNull
  public final ConstraintLayout dialogContainer;

  @NonNull
  public final AppCompatTextView dialogTitleIv;

  @NonNull
  public final AppCompatTextView sureBtn;

  private DialogBalanceInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancelBtn, @NonNull AppCompatEditText contentEdit,
      @NonNull ConstraintLayout dialogContainer, @NonNull AppCompatTextView dialogTitleIv,
      @NonNull AppCompatTextView sureBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.contentEdit = contentEdit;
    this.dialogContainer = dialogContainer;
    this.dialogTitleIv = dialogTitleIv;
    this.sureBtn = sureBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBalanceInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBalanceInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens separately and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_balance_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBalanceInputBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.cancelBtn;
      AppCompatTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      // The edit field is looked up under the contentContainer id, so the layout must put that id
      // on an AppCompatEditText; any other view type fails the typed assignment with
      // ClassCastException.
      id = R.id.contentContainer;
      AppCompatEditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      id = R.id.dialogContainer;
      // This is a child found by id, separate from the root ConstraintLayout that getRoot returns.
      ConstraintLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.dialogTitleIv;
      AppCompatTextView dialogTitleIv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleIv == null) {
        break missingId;
      }

      id = R.id.sureBtn;
      AppCompatTextView sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      return new DialogBalanceInputBinding((ConstraintLayout) rootView, cancelBtn, contentEdit,
          dialogContainer, dialogTitleIv, sureBtn);
    }
    // For example, if cancelBtn and contentContainer are found but dialogContainer is not, id
    // still holds R.id.dialogContainer when the break lands. The message then names that resource,
    // not a view checked earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
