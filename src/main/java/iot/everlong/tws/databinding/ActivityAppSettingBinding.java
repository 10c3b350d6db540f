/*
 * Wraps the inflated activity_app_setting layout so callers reach its views through typed fields
 * instead of repeated lookups. Either inflate overload loads the layout and hands the root to
 * bind. bind finds each required view by ID, wraps the included container in its own binding
 * class, and then builds the instance. A view that cannot be found stops binding with a
 * NullPointerException that names it.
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

public final class ActivityAppSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the binding for an included layout. ActivityNewMoreBinding.bind builds it from the
   * view found under app_more_container, so that layout's own required views are checked during
   * this bind as well.
   */
  @NonNull
  public final ActivityNewMoreBinding appMoreContainer;

  @NonNull
  public final AppCompatTextView appRecordNumberTv;

  private ActivityAppSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityNewMoreBinding appMoreContainer,
      @NonNull AppCompatTextView appRecordNumberTv) {
    this.rootView = rootView;
    this.appMoreContainer = appMoreContainer;
    this.appRecordNumberTv = appRecordNumberTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater apply the parent's layout parameters without
    // adding the view. Attaching is done separately below and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_app_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppSettingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.app_more_container;
      View app_more_container;
      app_more_container = ViewBindings.findChildViewById(rootView, id);
      if (app_more_container == null) {
        break missingId;
      }
      ActivityNewMoreBinding binding_appMoreContainer = ActivityNewMoreBinding.bind(app_more_container);

      id = R.id.app_record_number_tv;
      AppCompatTextView appRecordNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (appRecordNumberTv == null) {
        break missingId;
      }

      return new ActivityAppSettingBinding((ConstraintLayout) rootView, binding_appMoreContainer,
          appRecordNumberTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
