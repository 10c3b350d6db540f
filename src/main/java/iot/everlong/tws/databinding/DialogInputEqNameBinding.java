/*
 * Binds the dialog_input_eq_name layout: an edit field, a title text and a confirm text under a
 * ConstraintLayout root. inflate builds the tree and passes it to bind. bind finds three children
 * by id, and the containerLayout field is the root view itself rather than a looked-up child. It
 * throws on the first missing child, so no field of a returned binding is null.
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

public final class DialogInputEqNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText contentEdit;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final AppCompatTextView dialogTitleIv;

  @NonNull
  public final AppCompatTextView sureBtn;

  private DialogInputEqNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText contentEdit, @NonNull ConstraintLayout containerLayout,
      @NonNull AppCompatTextView dialogTitleIv, @NonNull AppCompatTextView sureBtn) {
    this.rootView = rootView;
    this.contentEdit = contentEdit;
    this.containerLayout = containerLayout;
    this.dialogTitleIv = dialogTitleIv;
    this.sureBtn = sureBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputEqNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputEqNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is a separate step, done on request, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input_eq_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputEqNameBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // The edit field is found under the contentContainer id; the view carrying that id must be
      // an AppCompatEditText, or the typed assignment throws ClassCastException.
      id = R.id.contentContainer;
      AppCompatEditText contentEdit = ViewBindings.findChildViewById(rootView, id);
      if (contentEdit == null) {
        break missingId;
      }

      // The container is the root view itself.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // findChildViewById searches the root's descendants and not the root itself, which is why
      // containerLayout is taken by cast above. That step cannot trigger the break, so the next
      // possible failure is at dialogTitleIv.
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

      // rootView and containerLayout are the same object, so getRoot and containerLayout return
      // one view.
      return new DialogInputEqNameBinding((ConstraintLayout) rootView, contentEdit, containerLayout,
          dialogTitleIv, sureBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
