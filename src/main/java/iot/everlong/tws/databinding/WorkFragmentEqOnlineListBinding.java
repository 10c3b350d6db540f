/*
 * Binds the work_fragment_eq_online_list layout: a RecyclerView and a TabLayout found under a
 * ConstraintLayout root. inflate turns the layout into views and calls bind, which fails fast with
 * the first missing ID.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import iot.everlong.tws.R;

public final class WorkFragmentEqOnlineListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView eqOnlineRv;

  @NonNull
  public final TabLayout sortTab;

  private WorkFragmentEqOnlineListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView eqOnlineRv, @NonNull TabLayout sortTab) {
    this.rootView = rootView;
    this.eqOnlineRv = eqOnlineRv;
    this.sortTab = sortTab;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkFragmentEqOnlineListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkFragmentEqOnlineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching even when attachToParent is true, so the parent serves only for
    // layout params until addView runs.
    View root = inflater.inflate(R.layout.work_fragment_eq_online_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkFragmentEqOnlineListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Only two lookups: eq_online_rv first, then sort_tab, so if both are absent the exception
    // names eq_online_rv.
    missingId: {
      id = R.id.eq_online_rv;
      RecyclerView eqOnlineRv = ViewBindings.findChildViewById(rootView, id);
      if (eqOnlineRv == null) {
        break missingId;
      }

      id = R.id.sort_tab;
      // TabLayout comes from the Material Components library; the view with sort_tab must be of
      // that type for the assignment to hold.
      TabLayout sortTab = ViewBindings.findChildViewById(rootView, id);
      if (sortTab == null) {
        break missingId;
      }

      return new WorkFragmentEqOnlineListBinding((ConstraintLayout) rootView, eqOnlineRv, sortTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as a NullPointerException with the resource name appended to a fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
