/*
 * Binds the dialog_common_alert layout, a ConstraintLayout root with a button-style text and a
 * message text, to final fields. inflate builds the tree and passes it to bind. bind checks both
 * children and throws on the first one missing, so a returned binding always holds both views.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class DialogCommonAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView againUpgradeBtn;

  @NonNull
  public final AppCompatTextView messageTv;

  private DialogCommonAlertBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView againUpgradeBtn, @NonNull AppCompatTextView messageTv) {
    this.rootView = rootView;
    this.againUpgradeBtn = againUpgradeBtn;
    this.messageTv = messageTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCommonAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCommonAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent supply layout params; attaching happens only on
    // request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_common_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCommonAlertBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // The children are checked in this order, so if both are missing the error names
      // againUpgradeBtn, not message_tv.
      id = R.id.againUpgradeBtn;
      AppCompatTextView againUpgradeBtn = ViewBindings.findChildViewById(rootView, id);
      if (againUpgradeBtn == null) {
        break missingId;
      }

      id = R.id.message_tv;
      AppCompatTextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new DialogCommonAlertBinding((ConstraintLayout) rootView, againUpgradeBtn, messageTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
