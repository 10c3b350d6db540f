/*
 * Binds the common_dialog_permission_explain layout: a title text, a RecyclerView listing
 * permissions, and confirm and refuse buttons. Callers get an instance from inflate, which builds
 * the layout, optionally attaches it to a parent and passes the root to bind. They can also call
 * bind on a view already built from that layout. bind resolves each view by id below the root and
 * throws on the first one absent.
 */
package com.zallenex.android.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.common.R;

public final class CommonDialogPermissionExplainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView confirmBtn;

  @NonNull
  public final AppCompatTextView messageTitleTv;

  @NonNull
  public final RecyclerView permissionRv;

  @NonNull
  public final AppCompatTextView refuseBtn;

  private CommonDialogPermissionExplainBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView confirmBtn, @NonNull AppCompatTextView messageTitleTv,
      @NonNull RecyclerView permissionRv, @NonNull AppCompatTextView refuseBtn) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.messageTitleTv = messageTitleTv;
    this.permissionRv = permissionRv;
    this.refuseBtn = refuseBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogPermissionExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogPermissionExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false returns the layout root rather than parent, which is what bind
    // expects. Attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.common_dialog_permission_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogPermissionExplainBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // Views are looked up in the order confirm_btn, message_title_tv, permission_rv, refuse_btn. A
    // break leaves id set to the one that was missing, for example permission_rv when the first
    // two were found.
    missingId: {
      id = R.id.confirm_btn;
      AppCompatTextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.message_title_tv;
      AppCompatTextView messageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTitleTv == null) {
        break missingId;
      }

      id = R.id.permission_rv;
      RecyclerView permissionRv = ViewBindings.findChildViewById(rootView, id);
      if (permissionRv == null) {
        break missingId;
      }

      id = R.id.refuse_btn;
      AppCompatTextView refuseBtn = ViewBindings.findChildViewById(rootView, id);
      if (refuseBtn == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new CommonDialogPermissionExplainBinding((ConstraintLayout) rootView, confirmBtn,
          messageTitleTv, permissionRv, refuseBtn);
    }
    // getResourceName turns the numeric id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
