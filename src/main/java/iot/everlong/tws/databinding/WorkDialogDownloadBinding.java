/*
 * Wraps the work_dialog_download layout in a typed holder for four text views under a
 * ConstraintLayout root. inflate creates the tree and delegates to bind, which resolves each child
 * by ID and throws if any is absent, so a finished object never holds a null view. Code with an
 * already inflated root can call bind on its own.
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

public final class WorkDialogDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancelBtn;

  @NonNull
  public final AppCompatTextView confirmTbn;

  @NonNull
  public final AppCompatTextView dialogContentTv;

  @NonNull
  public final AppCompatTextView dialogTitleTv;

  private WorkDialogDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancelBtn, @NonNull AppCompatTextView confirmTbn,
      @NonNull AppCompatTextView dialogContentTv, @NonNull AppCompatTextView dialogTitleTv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmTbn = confirmTbn;
    this.dialogContentTv = dialogContentTv;
    this.dialogTitleTv = dialogTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkDialogDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkDialogDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater apply the root's layout_ attributes against it, while false
    // keeps the inflater from attaching; addView below does that only on request.
    View root = inflater.inflate(R.layout.work_dialog_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkDialogDownloadBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups run in the order cancel_btn, confirm_tbn, dialog_content_tv, dialog_title_tv, and
    // that order decides which ID the exception names when several are gone.
    missingId: {
      id = R.id.cancel_btn;
      AppCompatTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_tbn;
      AppCompatTextView confirmTbn = ViewBindings.findChildViewById(rootView, id);
      if (confirmTbn == null) {
        break missingId;
      }

      id = R.id.dialog_content_tv;
      AppCompatTextView dialogContentTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentTv == null) {
        break missingId;
      }

      id = R.id.dialog_title_tv;
      AppCompatTextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      // All four children were found; the cast needs the inflated root to be a ConstraintLayout.
      return new WorkDialogDownloadBinding((ConstraintLayout) rootView, cancelBtn, confirmTbn,
          dialogContentTv, dialogTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name from getResourceName rather than the raw integer,
    // so a layout without confirm_tbn reports that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
