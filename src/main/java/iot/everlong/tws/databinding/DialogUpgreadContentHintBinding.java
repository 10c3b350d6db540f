/*
 * Binds the dialog_upgread_content_hint layout: a ConstraintLayout root with a download hint text,
 * download and upgrade buttons, a ProgressBar and an UpgradeContentView. inflate creates the tree
 * and passes it to bind, which looks up the five views in order and throws a NullPointerException
 * naming the first one it cannot find. The private constructor runs only once all five are
 * present, so each public field is non-null.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;
import iot.everlong.tws.upgrade.view.UpgradeContentView;

public final class DialogUpgreadContentHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the text view found under R.id.downloadHintTv.
   */
  @NonNull
  public final AppCompatTextView downloadHintText;

  /**
   * Filled from the button found under R.id.downloadNowBtn.
   */
  @NonNull
  public final AppCompatButton downloadNowButton;

  /**
   * Filled from the ProgressBar found under R.id.downloadProgressView.
   */
  @NonNull
  public final ProgressBar downloadProgressBar;

  /**
   * Filled from the view found under R.id.upgradeContentView.
   */
  @NonNull
  public final UpgradeContentView upgradeContent;

  /**
   * Filled from the button found under R.id.upgradeNowBtn.
   */
  @NonNull
  public final AppCompatButton upgradeNowButton;

  private DialogUpgreadContentHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView downloadHintText,
      @NonNull AppCompatButton downloadNowButton,
      @NonNull ProgressBar downloadProgressBar,
      @NonNull UpgradeContentView upgradeContent,
      @NonNull AppCompatButton upgradeNowButton) {
    this.rootView = rootView;
    this.downloadHintText = downloadHintText;
    this.downloadNowButton = downloadNowButton;
    this.downloadProgressBar = downloadProgressBar;
    this.upgradeContent = upgradeContent;
    this.upgradeNowButton = upgradeNowButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgreadContentHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgreadContentHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater derive suitable layout params.
    // Attaching is done only on request and then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_upgread_content_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgreadContentHintBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from downloadHintTv to upgradeNowBtn, and a break leaves id at the failing ID.
    // If downloadProgressView is missing, the message names it and upgradeContentView and
    // upgradeNowBtn are never searched.
    missingId: {
      id = R.id.downloadHintTv;
      AppCompatTextView downloadHintText = ViewBindings.findChildViewById(rootView, id);
      if (downloadHintText == null) {
        break missingId;
      }

      id = R.id.downloadNowBtn;
      AppCompatButton downloadNowButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadNowButton == null) {
        break missingId;
      }

      id = R.id.downloadProgressView;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.upgradeContentView;
      UpgradeContentView upgradeContent = ViewBindings.findChildViewById(rootView, id);
      if (upgradeContent == null) {
        break missingId;
      }

      id = R.id.upgradeNowBtn;
      AppCompatButton upgradeNowButton = ViewBindings.findChildViewById(rootView, id);
      if (upgradeNowButton == null) {
        break missingId;
      }

      // Reached only with all five views found; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new DialogUpgreadContentHintBinding((ConstraintLayout) rootView, downloadHintText,
          downloadNowButton, downloadProgressBar, upgradeContent, upgradeNowButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
