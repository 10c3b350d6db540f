/*
 * Binds a list row made of a ConstraintLayout root, an AppCompatTextView for the algorithm name
 * and a CheckBox. Inflating through either inflate overload or passing an existing row to bind
 * yields the same kind of binding. Its final fields let callers set the name and checked state
 * without new view searches.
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

public final class RvBalancerCallAlgorithmItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView algorithmNameText;

  /**
   * bind does not touch this CheckBox's checked state, so whatever state the view already has is
   * kept.
   */
  @NonNull
  public final CheckBox checkedCheckBox;

  private RvBalancerCallAlgorithmItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView algorithmNameText, @NonNull CheckBox checkedCheckBox) {
    this.rootView = rootView;
    this.algorithmNameText = algorithmNameText;
    this.checkedCheckBox = checkedCheckBox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvBalancerCallAlgorithmItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvBalancerCallAlgorithmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent only as the source of layout parameters. The addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_balancer_call_algorithm_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvBalancerCallAlgorithmItemBinding bind(@NonNull View rootView) {
    int id;
    // algorithm_name_tv is checked before checked_ckb, and only the first absent one is named in
    // the exception thrown below.
    missingId: {
      AppCompatTextView algorithmNameText = ViewBindings.findChildViewById(rootView,
          R.id.algorithm_name_tv);
      if (algorithmNameText == null) {
        id = R.id.algorithm_name_tv;
        break missingId;
      }

      CheckBox checkedCheckBox = ViewBindings.findChildViewById(rootView, R.id.checked_ckb);
      if (checkedCheckBox == null) {
        id = R.id.checked_ckb;
        break missingId;
      }

      // Reached only when both views exist. The root cast fails with ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new RvBalancerCallAlgorithmItemBinding((ConstraintLayout) rootView, algorithmNameText,
          checkedCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
