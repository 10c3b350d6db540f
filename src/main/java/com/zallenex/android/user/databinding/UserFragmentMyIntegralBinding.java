/*
 * Binds the user_fragment_my_integral layout, whose only looked-up child is the myIntegralRv list.
 * inflate builds the tree and bind checks for that one id. It returns a binding over the
 * ConstraintLayout root, or throws a NullPointerException naming the id when the list is absent.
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

public final class UserFragmentMyIntegralBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView myIntegralRv;

  private UserFragmentMyIntegralBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView myIntegralRv) {
    this.rootView = rootView;
    this.myIntegralRv = myIntegralRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentMyIntegralBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the returned root is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentMyIntegralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.user_fragment_my_integral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentMyIntegralBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.myIntegralRv;
      RecyclerView myIntegralRv = ViewBindings.findChildViewById(rootView, id);
      if (myIntegralRv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root element is not a
      // ConstraintLayout, even though the list was found.
      return new UserFragmentMyIntegralBinding((ConstraintLayout) rootView, myIntegralRv);
    }
    // Only reachable through the single break above, so the name reported is always that of
    // myIntegralRv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
