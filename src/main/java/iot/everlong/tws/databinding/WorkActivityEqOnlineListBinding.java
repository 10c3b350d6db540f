/*
 * Binds a screen whose ConstraintLayout root holds one FrameLayout, exposed as fragmentContainer.
 * inflate creates the root, attaches it only when asked, and binds it. bind looks up the single
 * child and either returns the binding or throws with the missing id's resource name.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class WorkActivityEqOnlineListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Located by id under the root. This class does nothing further with it.
   */
  @NonNull
  public final FrameLayout fragmentContainer;

  private WorkActivityEqOnlineListBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkActivityEqOnlineListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkActivityEqOnlineListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout's own root. bind relies on this
    // when it casts that root to ConstraintLayout.
    View root = inflater.inflate(R.layout.work_activity_eq_online_list, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent for addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkActivityEqOnlineListBinding bind(@NonNull View rootView) {
    // With only one lookup this always holds R.id.fragment_container when the error path runs.
    int id;
    missingId: {
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root cast happens after the child is found, so a wrong root type throws
      // ClassCastException rather than the missing-id exception.
      return new WorkActivityEqOnlineListBinding((ConstraintLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
