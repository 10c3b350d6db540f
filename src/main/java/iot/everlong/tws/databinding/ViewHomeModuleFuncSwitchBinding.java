/*
 * Binds the view_home_module_func_switch layout: a ConstraintLayout root with a description text,
 * a checkbox and an image view held in iconTv. The view tree comes from one of the inflate
 * overloads or from a caller's root passed to bind. bind finds the children by id in declaration
 * order and throws on the first absent one, so a returned holder has every field non-null.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class ViewHomeModuleFuncSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the base TextView, so any TextView subclass in the layout satisfies the cast in bind.
   */
  @NonNull
  public final TextView funcDesTv;

  @NonNull
  public final AppCompatCheckBox funcSwitchCbx;

  @NonNull
  public final AppCompatImageView iconTv;

  private ViewHomeModuleFuncSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView funcDesTv, @NonNull AppCompatCheckBox funcSwitchCbx,
      @NonNull AppCompatImageView iconTv) {
    this.rootView = rootView;
    this.funcDesTv = funcDesTv;
    this.funcSwitchCbx = funcSwitchCbx;
    this.iconTv = iconTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomeModuleFuncSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // This form inflates with no parent and no attaching; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomeModuleFuncSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false keeps the XML layout params; the addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_home_module_func_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomeModuleFuncSwitchBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup assigns id and jumps past the return, so later children are never searched
    // once one is missing.
    missingId: {
      TextView funcDesTv = ViewBindings.findChildViewById(rootView, R.id.func_des_tv);
      if (funcDesTv == null) {
        id = R.id.func_des_tv;
        break missingId;
      }
      AppCompatCheckBox funcSwitchCbx = ViewBindings.findChildViewById(rootView, R.id.func_switch_cbx);
      if (funcSwitchCbx == null) {
        id = R.id.func_switch_cbx;
        break missingId;
      }
      // The result is cast to AppCompatImageView on assignment; a view with this id but another
      // type throws ClassCastException.
      AppCompatImageView iconTv = ViewBindings.findChildViewById(rootView, R.id.icon_tv);
      if (iconTv == null) {
        id = R.id.icon_tv;
        break missingId;
      }
      return new ViewHomeModuleFuncSwitchBinding((ConstraintLayout) rootView, funcDesTv,
          funcSwitchCbx, iconTv);
    }
    // Translates the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
