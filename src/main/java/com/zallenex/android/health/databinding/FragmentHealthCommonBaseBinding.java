/*
 * Binds the views of fragment_health_common_base to typed fields. inflate builds the layout and
 * then hands the root to bind. bind looks up each required view by id under the root and, when all
 * are found, passes them to the private constructor. The first id that is missing makes bind throw
 * with that id's resource name, so a binding never exists with a null field. Screens keep the
 * returned object and reach the views through its fields and getRoot.
 */
package com.zallenex.android.health.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.common.widget.toolbar.ToolBar;
import com.zallenex.android.health.R;
import com.zallenex.android.health.view.widget.HealthChartView;

/**
 * Holds the views of the heart rate and blood oxygen page: toolbar, live value, chart, latest records and the measure button.
 */
public final class FragmentHealthCommonBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnMeasure;

  /**
   * The custom line chart, found by id like the plain views.
   */
  @NonNull
  public final HealthChartView chartView;

  @NonNull
  public final ImageView ivHeartIcon;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final ToolBar toolBarView;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvLastMeasurementLabel;

  @NonNull
  public final TextView tvMeasuring;

  @NonNull
  public final TextView tvOtherHint;

  @NonNull
  public final TextView tvRecordsTitle;

  @NonNull
  public final TextView tvUnit;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final TextView tvViewMore;

  @NonNull
  public final TextView tvWearHint;

  /**
   * Private: instances are made only by bind, after every view has been found.
   */
  private FragmentHealthCommonBaseBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnMeasure, @NonNull HealthChartView chartView, @NonNull ImageView ivHeartIcon, @NonNull RecyclerView rvRecords, @NonNull ToolBar toolBarView, @NonNull TextView tvDateTime, @NonNull TextView tvLastMeasurementLabel, @NonNull TextView tvMeasuring, @NonNull TextView tvOtherHint, @NonNull TextView tvRecordsTitle, @NonNull TextView tvUnit, @NonNull TextView tvValue, @NonNull TextView tvViewMore, @NonNull TextView tvWearHint) {
    this.rootView = rootView;
    this.btnMeasure = btnMeasure;
    this.chartView = chartView;
    this.ivHeartIcon = ivHeartIcon;
    this.rvRecords = rvRecords;
    this.toolBarView = toolBarView;
    this.tvDateTime = tvDateTime;
    this.tvLastMeasurementLabel = tvLastMeasurementLabel;
    this.tvMeasuring = tvMeasuring;
    this.tvOtherHint = tvOtherHint;
    this.tvRecordsTitle = tvRecordsTitle;
    this.tvUnit = tvUnit;
    this.tvValue = tvValue;
    this.tvViewMore = tvViewMore;
    this.tvWearHint = tvWearHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthCommonBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout params from XML are not applied until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthCommonBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false and added by hand below, so the parent still supplies the
    // layout params. When attachToParent is true, parent must not be null, or addView fails.
    View root = inflater.inflate(R.layout.fragment_health_common_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthCommonBaseBinding bind(@NonNull View rootView) {
    int id;
    // A labelled block: any lookup that finds nothing breaks out to the throw below, and a full
    // run returns from inside the block.
    missingId: {
      // id is set before each lookup, so after a break it holds the id that was not found.
      id = R.id.btn_measure;
      Button btnMeasure = ViewBindings.findChildViewById(rootView, id);
      if (btnMeasure == null) {
        break missingId;
      }

      id = R.id.chart_view;
      HealthChartView chartView = ViewBindings.findChildViewById(rootView, id);
      if (chartView == null) {
        break missingId;
      }

      id = R.id.iv_heart_icon;
      ImageView ivHeartIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivHeartIcon == null) {
        break missingId;
      }

      id = R.id.rv_records;
      RecyclerView rvRecords = ViewBindings.findChildViewById(rootView, id);
      if (rvRecords == null) {
        break missingId;
      }

      id = R.id.tool_bar_view;
      ToolBar toolBarView = ViewBindings.findChildViewById(rootView, id);
      if (toolBarView == null) {
        break missingId;
      }

      id = R.id.tv_date_time;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tv_last_measurement_label;
      TextView tvLastMeasurementLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMeasurementLabel == null) {
        break missingId;
      }

      id = R.id.tv_measuring;
      TextView tvMeasuring = ViewBindings.findChildViewById(rootView, id);
      if (tvMeasuring == null) {
        break missingId;
      }

      id = R.id.tv_other_hint;
      TextView tvOtherHint = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherHint == null) {
        break missingId;
      }

      id = R.id.tv_records_title;
      TextView tvRecordsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordsTitle == null) {
        break missingId;
      }

      id = R.id.tv_unit;
      TextView tvUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvUnit == null) {
        break missingId;
      }

      id = R.id.tv_value;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.tv_view_more;
      TextView tvViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvViewMore == null) {
        break missingId;
      }

      id = R.id.tv_wear_hint;
      TextView tvWearHint = ViewBindings.findChildViewById(rootView, id);
      if (tvWearHint == null) {
        break missingId;
      }

      // Fails with ClassCastException if the given root is not a ConstraintLayout.
      return new FragmentHealthCommonBaseBinding((ConstraintLayout) rootView, btnMeasure, chartView, ivHeartIcon, rvRecords, toolBarView, tvDateTime, tvLastMeasurementLabel, tvMeasuring, tvOtherHint, tvRecordsTitle, tvUnit, tvValue, tvViewMore, tvWearHint);
    }
    // getResourceName gives the full package:type/name form, so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
