/*
 * Wraps the user_fragment_integral_sort layout, whose only required child is the integralSortRv
 * RecyclerView, together with its ConstraintLayout root. The inflate overloads create the tree and
 * call bind, which either returns the holder or throws a NullPointerException naming
 * integral_sort_rv when that child is absent.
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

public final class UserFragmentIntegralSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView integralSortRv;

  private UserFragmentIntegralSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView integralSortRv) {
    this.rootView = rootView;
    this.integralSortRv = integralSortRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentIntegralSortBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and its layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentIntegralSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is the separate step below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.user_fragment_integral_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentIntegralSortBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.integral_sort_rv;
      RecyclerView integralSortRv = ViewBindings.findChildViewById(rootView, id);
      if (integralSortRv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new UserFragmentIntegralSortBinding((ConstraintLayout) rootView, integralSortRv);
    }
    // Only a failed lookup leads here, so id is integral_sort_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
