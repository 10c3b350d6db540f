/*
 * Binds a dialog layout built on a LinearLayout root with two TextViews, connectHelpText and
 * bluetoothSetText. Both inflate methods end in bind. bind checks that each expected child exists
 * under the root and fails fast with the child's resource name if one does not.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class LayoutButtonDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectHelpText;

  @NonNull
  public final TextView bluetoothSetText;

  private LayoutButtonDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connectHelpText, @NonNull TextView bluetoothSetText) {
    this.rootView = rootView;
    this.connectHelpText = connectHelpText;
    this.bluetoothSetText = bluetoothSetText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutButtonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutButtonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent only as the source of layout parameters. The addView below does
    // any attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_button_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutButtonDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block replaces nested ifs: a missing connectHelpTv stops the search before
    // tv_bluetooth_set is looked up.
    missingId: {
      TextView connectHelpText = ViewBindings.findChildViewById(rootView, R.id.connectHelpTv);
      if (connectHelpText == null) {
        id = R.id.connectHelpTv;
        break missingId;
      }

      TextView bluetoothSetText = ViewBindings.findChildViewById(rootView, R.id.tv_bluetooth_set);
      if (bluetoothSetText == null) {
        id = R.id.tv_bluetooth_set;
        break missingId;
      }

      // The root is cast to LinearLayout. A layout whose top element is another type fails here
      // with ClassCastException even though both children were found.
      return new LayoutButtonDialogBinding((LinearLayout) rootView, connectHelpText,
          bluetoothSetText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
