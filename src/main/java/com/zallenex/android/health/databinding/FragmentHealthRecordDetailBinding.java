/*
 * Binds the views of fragment_health_record_detail to typed fields. inflate builds the layout and
 * passes its root to bind. bind finds all six required views under the root, or throws naming the
 * first missing id. The private constructor then stores them.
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

/**
 * Holds the views of the records page: toolbar, day selector, record list and the clear button.
 */
public final class FragmentHealthRecordDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnClear;

  @NonNull
  public final ImageView ivDateNext;

  @NonNull
  public final ImageView ivDatePrev;

  @NonNull
  public final RecyclerView rvRecords;

  @NonNull
  public final ToolBar toolBarView;

  @NonNull
  public final TextView tvSelectedDate;

  /**
   * Private, so the only way in is bind, which checks every view first.
   */
  private FragmentHealthRecordDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnClear, @NonNull ImageView ivDateNext, @NonNull ImageView ivDatePrev, @NonNull RecyclerView rvRecords, @NonNull ToolBar toolBarView, @NonNull TextView tvSelectedDate) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.ivDateNext = ivDateNext;
    this.ivDatePrev = ivDatePrev;
    this.rvRecords = rvRecords;
    this.toolBarView = toolBarView;
    this.tvSelectedDate = tvSelectedDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHealthRecordDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the XML layout params of the root are left unused until the view is
    // added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHealthRecordDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; the view is attached by addView below. Passing
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_health_record_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHealthRecordDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each missing lookup breaks to the throw; id still holds the id that was not found.
    missingId: {
      id = R.id.btn_clear;
      Button btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.iv_date_next;
      ImageView ivDateNext = ViewBindings.findChildViewById(rootView, id);
      if (ivDateNext == null) {
        break missingId;
      }

      id = R.id.iv_date_prev;
      ImageView ivDatePrev = ViewBindings.findChildViewById(rootView, id);
      if (ivDatePrev == null) {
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

      id = R.id.tv_selected_date;
      TextView tvSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDate == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new FragmentHealthRecordDetailBinding((ConstraintLayout) rootView, btnClear, ivDateNext, ivDatePrev, rvRecords, toolBarView, tvSelectedDate);
    }
    // Turns the numeric id into its package:type/name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
