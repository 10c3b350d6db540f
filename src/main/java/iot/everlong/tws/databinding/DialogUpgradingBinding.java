/*
 * Binds the dialog_upgrading layout: a ConstraintLayout root holding an UpgradeContentView, an
 * UpgradeProgressView and a status text. inflate builds the tree and bind finds the three views,
 * stopping at the first missing one with a NullPointerException that names its ID. The custom
 * views are looked up by type like any other view, so the layout must declare them with matching
 * classes.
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
import iot.everlong.tws.upgrade.view.UpgradeContentView;
import iot.everlong.tws.upgrade.view.UpgradeProgressView;

public final class DialogUpgradingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view found under R.id.upgradeContentView.
   */
  @NonNull
  public final UpgradeContentView upgradeContent;

  @NonNull
  public final UpgradeProgressView upgradeProgress;

  /**
   * Filled from the text view found under R.id.upgradingTv.
   */
  @NonNull
  public final AppCompatTextView upgradingText;

  private DialogUpgradingBinding(@NonNull ConstraintLayout rootView,
      @NonNull UpgradeContentView upgradeContent,
      @NonNull UpgradeProgressView upgradeProgress,
      @NonNull AppCompatTextView upgradingText) {
    this.rootView = rootView;
    this.upgradeContent = upgradeContent;
    this.upgradeProgress = upgradeProgress;
    this.upgradingText = upgradingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. The root is attached after inflation when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_upgrading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradingBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out keeps id at the ID just tried and skips the return. A missing
    // upgradeProgressView, for example, leaves id at R.id.upgradeProgressView and upgradingTv is
    // never searched.
    missingId: {
      id = R.id.upgradeContentView;
      UpgradeContentView upgradeContent = ViewBindings.findChildViewById(rootView, id);
      if (upgradeContent == null) {
        break missingId;
      }

      id = R.id.upgradeProgressView;
      UpgradeProgressView upgradeProgress = ViewBindings.findChildViewById(rootView, id);
      if (upgradeProgress == null) {
        break missingId;
      }

      id = R.id.upgradingTv;
      AppCompatTextView upgradingText = ViewBindings.findChildViewById(rootView, id);
      if (upgradingText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type makes this cast throw
      // ClassCastException.
      return new DialogUpgradingBinding((ConstraintLayout) rootView, upgradeContent, upgradeProgress,
          upgradingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
