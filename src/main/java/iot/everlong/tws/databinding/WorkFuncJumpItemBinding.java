/*
 * Binds the work_func_jump_item layout: two image views and a text view under a ConstraintLayout
 * root. inflate builds the views from the layout and passes the root to bind, which resolves each
 * child by ID and returns them as one immutable set or throws.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class WorkFuncJumpItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView funcIconIv;

  @NonNull
  public final AppCompatTextView funcNameTv;

  @NonNull
  public final AppCompatImageView funcRightArrowIv;

  private WorkFuncJumpItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView funcIconIv, @NonNull AppCompatTextView funcNameTv,
      @NonNull AppCompatImageView funcRightArrowIv) {
    this.rootView = rootView;
    this.funcIconIv = funcIconIv;
    this.funcNameTv = funcNameTv;
    this.funcRightArrowIv = funcRightArrowIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkFuncJumpItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root's layout_ attributes get no container to be resolved against and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkFuncJumpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; the optional attach is the addView call below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.work_func_jump_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkFuncJumpItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Order is func_icon_iv, func_name_tv, func_right_arrow_iv; with func_name_tv and
    // func_right_arrow_iv both absent, the message names func_name_tv.
    missingId: {
      id = R.id.func_icon_iv;
      AppCompatImageView funcIconIv = ViewBindings.findChildViewById(rootView, id);
      if (funcIconIv == null) {
        break missingId;
      }

      id = R.id.func_name_tv;
      AppCompatTextView funcNameTv = ViewBindings.findChildViewById(rootView, id);
      if (funcNameTv == null) {
        break missingId;
      }

      id = R.id.func_right_arrow_iv;
      // Both image lookups expect AppCompatImageView; a view of another class under either ID
      // fails the assignment with ClassCastException.
      AppCompatImageView funcRightArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (funcRightArrowIv == null) {
        break missingId;
      }

      return new WorkFuncJumpItemBinding((ConstraintLayout) rootView, funcIconIv, funcNameTv,
          funcRightArrowIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only by a break, never after the return above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
