/*
 * Binds the dialog_modify_name_view layout, a ConstraintLayout root with a name edit field and a
 * prefix text beside it, to final fields. inflate builds the tree and hands it to bind, and bind
 * can also take a tree built elsewhere. bind checks both children in order and throws on the first
 * one missing.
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

public final class DialogModifyNameViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText nameEdt;

  @NonNull
  public final AppCompatTextView namePrefixTv;

  private DialogModifyNameViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText nameEdt, @NonNull AppCompatTextView namePrefixTv) {
    this.rootView = rootView;
    this.nameEdt = nameEdt;
    this.namePrefixTv = namePrefixTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogModifyNameViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogModifyNameViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params; the root is added to it only on request,
    // and the parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_modify_name_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogModifyNameViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // The edit field is checked before the prefix text, so if both are missing the error names
      // nameEdt.
      id = R.id.nameEdt;
      AppCompatEditText nameEdt = ViewBindings.findChildViewById(rootView, id);
      if (nameEdt == null) {
        break missingId;
      }

      id = R.id.namePrefixTv;
      AppCompatTextView namePrefixTv = ViewBindings.findChildViewById(rootView, id);
      if (namePrefixTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DialogModifyNameViewBinding((ConstraintLayout) rootView, nameEdt, namePrefixTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
