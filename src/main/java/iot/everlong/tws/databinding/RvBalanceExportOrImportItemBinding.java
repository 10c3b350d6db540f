/*
 * Binds the rv_balance_export_or_import_item layout: a ConstraintLayout root and four
 * AppCompatTextViews named configPathText, loadEnterButton, loadEnterConfigPathText and
 * loadExitButton. Both inflate overloads inflate the layout and hand the root to bind. bind finds
 * each view once, so callers can update texts and attach click listeners through the final fields
 * without repeated searches.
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

public final class RvBalanceExportOrImportItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView configPathText;

  @NonNull
  public final AppCompatTextView loadEnterButton;

  @NonNull
  public final AppCompatTextView loadEnterConfigPathText;

  @NonNull
  public final AppCompatTextView loadExitButton;

  private RvBalanceExportOrImportItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView configPathText, @NonNull AppCompatTextView loadEnterButton,
      @NonNull AppCompatTextView loadEnterConfigPathText,
      @NonNull AppCompatTextView loadExitButton) {
    this.rootView = rootView;
    this.configPathText = configPathText;
    this.loadEnterButton = loadEnterButton;
    this.loadEnterConfigPathText = loadEnterConfigPathText;
    this.loadExitButton = loadExitButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvBalanceExportOrImportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_ attributes have no container to build layout
    // parameters from. The three-argument overload with the intended container avoids that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvBalanceExportOrImportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent only as the source of layout parameters. The addView below does
    // any attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_balance_export_or_import_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvBalanceExportOrImportItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run configPathTv, loadEnterBtn, loadEnterConfigPathTv, then loadExitBtn. If
    // loadEnterBtn is missing, id holds that ID and control jumps to the throw, skipping the last
    // two checks.
    missingId: {
      AppCompatTextView configPathText = ViewBindings.findChildViewById(rootView,
          R.id.configPathTv);
      if (configPathText == null) {
        id = R.id.configPathTv;
        break missingId;
      }

      AppCompatTextView loadEnterButton = ViewBindings.findChildViewById(rootView,
          R.id.loadEnterBtn);
      if (loadEnterButton == null) {
        id = R.id.loadEnterBtn;
        break missingId;
      }

      AppCompatTextView loadEnterConfigPathText = ViewBindings.findChildViewById(rootView,
          R.id.loadEnterConfigPathTv);
      if (loadEnterConfigPathText == null) {
        id = R.id.loadEnterConfigPathTv;
        break missingId;
      }

      AppCompatTextView loadExitButton = ViewBindings.findChildViewById(rootView,
          R.id.loadExitBtn);
      if (loadExitButton == null) {
        id = R.id.loadExitBtn;
        break missingId;
      }

      // The constructor is called only with all four views present. A root that is not a
      // ConstraintLayout fails on the cast with ClassCastException.
      return new RvBalanceExportOrImportItemBinding((ConstraintLayout) rootView, configPathText,
          loadEnterButton, loadEnterConfigPathText, loadExitButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
