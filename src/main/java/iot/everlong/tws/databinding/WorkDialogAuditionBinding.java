/*
 * Binds the views of the work_dialog_audition layout to typed fields. The inflate methods build
 * the view tree from that layout and pass its root to bind, which finds an icon and two text views
 * by ID and stores them with the root in one immutable object; bind alone serves a root that was
 * inflated elsewhere.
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

public final class WorkDialogAuditionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView auditionIconIv;

  @NonNull
  public final AppCompatTextView cancelBtn;

  @NonNull
  public final AppCompatTextView dialogTitleTv;

  private WorkDialogAuditionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView auditionIconIv, @NonNull AppCompatTextView cancelBtn,
      @NonNull AppCompatTextView dialogTitleTv) {
    this.rootView = rootView;
    this.auditionIconIv = auditionIconIv;
    this.cancelBtn = cancelBtn;
    this.dialogTitleTv = dialogTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkDialogAuditionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent, so the root's layout_ attributes have no container to be resolved
    // against and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkDialogAuditionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by addView below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.work_dialog_audition, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkDialogAuditionBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // id is set before each lookup, so with cancel_btn and dialog_title_tv both absent the search
    // stops at cancel_btn and only that one is reported.
    missingId: {
      id = R.id.audition_icon_iv;
      AppCompatImageView auditionIconIv = ViewBindings.findChildViewById(rootView, id);
      if (auditionIconIv == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      AppCompatTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      AppCompatTextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, or this cast throws ClassCastException.
      return new WorkDialogAuditionBinding((ConstraintLayout) rootView, auditionIconIv, cancelBtn,
          dialogTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
