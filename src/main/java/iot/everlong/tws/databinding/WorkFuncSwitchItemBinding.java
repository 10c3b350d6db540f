/*
 * Binds the work_func_switch_item layout: a check box, an image view and a text view under a
 * ConstraintLayout root. inflate creates the tree from the layout and calls bind, which finds each
 * child by ID and either returns all of them in final fields or throws on the first that is
 * absent.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class WorkFuncSwitchItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox switchCbx;

  @NonNull
  public final AppCompatImageView switchIconIv;

  @NonNull
  public final AppCompatTextView switchTitleTv;

  private WorkFuncSwitchItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox switchCbx, @NonNull AppCompatImageView switchIconIv,
      @NonNull AppCompatTextView switchTitleTv) {
    this.rootView = rootView;
    this.switchCbx = switchCbx;
    this.switchIconIv = switchIconIv;
    this.switchTitleTv = switchTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkFuncSwitchItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkFuncSwitchItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here because attachToRoot is false; addView
    // below attaches on request.
    View root = inflater.inflate(R.layout.work_func_switch_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkFuncSwitchItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // switch_cbx is checked first, then switch_icon_iv and switch_title_tv; if only
    // switch_title_tv is missing, the first two lookups succeed and the message names
    // switch_title_tv.
    missingId: {
      id = R.id.switch_cbx;
      AppCompatCheckBox switchCbx = ViewBindings.findChildViewById(rootView, id);
      if (switchCbx == null) {
        break missingId;
      }

      id = R.id.switch_icon_iv;
      AppCompatImageView switchIconIv = ViewBindings.findChildViewById(rootView, id);
      if (switchIconIv == null) {
        break missingId;
      }

      id = R.id.switch_title_tv;
      AppCompatTextView switchTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (switchTitleTv == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new WorkFuncSwitchItemBinding((ConstraintLayout) rootView, switchCbx, switchIconIv,
          switchTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces here as NullPointerException with its resource name, not as a null
    // field later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
