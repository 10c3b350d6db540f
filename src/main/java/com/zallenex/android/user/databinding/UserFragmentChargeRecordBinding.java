/*
 * Binds the charge-record layout, a ConstraintLayout root holding a single RecyclerView. inflate
 * builds R.layout.user_fragment_charge_record and passes its root to bind. bind finds the list by
 * id and returns the binding, or throws a NullPointerException naming the id if the list is
 * absent.
 */
package com.zallenex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.user.R;

public final class UserFragmentChargeRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView chargeRecordRv;

  private UserFragmentChargeRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView chargeRecordRv) {
    this.rootView = rootView;
    this.chargeRecordRv = chargeRecordRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentChargeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated detached so that parent only lends layout params. It is attached
   * afterwards only when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static UserFragmentChargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_fragment_charge_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentChargeRecordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.charge_record_rv;
      RecyclerView chargeRecordRv = ViewBindings.findChildViewById(rootView, id);
      if (chargeRecordRv == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout.
      return new UserFragmentChargeRecordBinding((ConstraintLayout) rootView, chargeRecordRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
