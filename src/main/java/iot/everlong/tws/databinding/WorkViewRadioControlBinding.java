/*
 * Binds the work_view_radio_control layout, a LinearLayout root with a title text, a RadioGroup
 * and three RadioButtons, to typed fields. inflate produces the detached view tree, optionally
 * adds it to a parent, and passes the root to bind. bind looks up the five views by id in a fixed
 * order and throws a NullPointerException naming the first one absent, so every returned binding
 * holds all five.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class WorkViewRadioControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton funcCenterRbt;

  @NonNull
  public final RadioButton funcLeftRbt;

  @NonNull
  public final RadioButton funcRightRbt;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final AppCompatTextView titleTv;

  private WorkViewRadioControlBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton funcCenterRbt, @NonNull RadioButton funcLeftRbt,
      @NonNull RadioButton funcRightRbt, @NonNull RadioGroup radioGroup,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.funcCenterRbt = funcCenterRbt;
    this.funcLeftRbt = funcLeftRbt;
    this.funcRightRbt = funcRightRbt;
    this.radioGroup = radioGroup;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkViewRadioControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkViewRadioControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout root and not the parent;
    // attaching happens separately below.
    View root = inflater.inflate(R.layout.work_view_radio_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkViewRadioControlBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which names it in the exception below.
    int id;
    // Lookups are by id anywhere under the root, not by nesting, so the buttons are found whether
    // or not they sit inside radio_group; the order here only decides which id is reported when
    // several are missing.
    missingId: {
      id = R.id.func_center_rbt;
      RadioButton funcCenterRbt = ViewBindings.findChildViewById(rootView, id);
      if (funcCenterRbt == null) {
        break missingId;
      }

      id = R.id.func_left_rbt;
      RadioButton funcLeftRbt = ViewBindings.findChildViewById(rootView, id);
      if (funcLeftRbt == null) {
        break missingId;
      }

      id = R.id.func_right_rbt;
      RadioButton funcRightRbt = ViewBindings.findChildViewById(rootView, id);
      if (funcRightRbt == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root; after construction the final fields keep these same
      // views for the life of the binding.
      return new WorkViewRadioControlBinding((LinearLayout) rootView, funcCenterRbt, funcLeftRbt,
          funcRightRbt, radioGroup, titleTv);
    }
    // Only reached through a break, when id still holds the id of the view just found missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
