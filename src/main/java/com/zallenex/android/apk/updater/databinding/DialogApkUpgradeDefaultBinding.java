/*
 * Binds the views of the dialog_apk_upgrade_default layout to typed fields, so callers reach them
 * without their own lookups. Callers get an instance from inflate, which builds the layout and
 * hands its root to bind, or call bind directly on a view already built from that layout. bind
 * finds eight required child views in a fixed order and throws on the first one absent, and the
 * root must be a ConstraintLayout.
 */
package com.zallenex.android.apk.updater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.apk.updater.R;

public final class DialogApkUpgradeDefaultBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; every public field below is a descendant of it that bind
   * found.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancelBtn;

  @NonNull
  public final ScrollView contentContainer;

  @NonNull
  public final AppCompatTextView dialogContentTv;

  @NonNull
  public final AppCompatTextView dialogTitleTv;

  @NonNull
  public final AppCompatTextView downloadBtn;

  @NonNull
  public final AppCompatTextView downloadSizeTv;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout progressContainer;

  private DialogApkUpgradeDefaultBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancelBtn, @NonNull ScrollView contentContainer,
      @NonNull AppCompatTextView dialogContentTv, @NonNull AppCompatTextView dialogTitleTv,
      @NonNull AppCompatTextView downloadBtn, @NonNull AppCompatTextView downloadSizeTv,
      @NonNull ProgressBar progressBar, @NonNull ConstraintLayout progressContainer) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.contentContainer = contentContainer;
    this.dialogContentTv = dialogContentTv;
    this.dialogTitleTv = dialogTitleTv;
    this.downloadBtn = downloadBtn;
    this.downloadSizeTv = downloadSizeTv;
    this.progressBar = progressBar;
    this.progressContainer = progressContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApkUpgradeDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params declared on the XML root are not applied and the view is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApkUpgradeDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is what
    // bind needs, while parent still supplies layout params. When attachToParent is true, parent
    // must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_apk_upgrade_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApkUpgradeDefaultBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // A break out of this block skips the constructor and reaches the error path below, with id
    // still holding the view that was not found. ViewBindings.findChildViewById searches only the
    // children of rootView and their descendants, never rootView itself.
    missingId: {
      id = R.id.cancelBtn;
      AppCompatTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      ScrollView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.dialogContentTv;
      AppCompatTextView dialogContentTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentTv == null) {
        break missingId;
      }

      id = R.id.dialogTitleTv;
      AppCompatTextView dialogTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTv == null) {
        break missingId;
      }

      id = R.id.downloadBtn;
      AppCompatTextView downloadBtn = ViewBindings.findChildViewById(rootView, id);
      if (downloadBtn == null) {
        break missingId;
      }

      id = R.id.downloadSizeTv;
      AppCompatTextView downloadSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadSizeTv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      // This cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
      // eight children were found.
      return new DialogApkUpgradeDefaultBinding((ConstraintLayout) rootView, cancelBtn,
          contentContainer, dialogContentTv, dialogTitleTv, downloadBtn, downloadSizeTv,
          progressBar, progressContainer);
    }
    // getResourceName gives the full name, such as package:id/contentContainer when cancelBtn
    // exists but contentContainer does not. Only the first missing view in lookup order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
