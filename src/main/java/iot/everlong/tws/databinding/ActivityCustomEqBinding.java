/*
 * Binds activity_custom_eq. inflate loads the layout, and bind finds the button, RecyclerView,
 * TabLayout and TitleView by ID before building the instance with the root cast to
 * ConstraintLayout. Any view that is not found ends binding with a NullPointerException naming its
 * resource.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import iot.everlong.tws.R;
import iot.everlong.tws.view.TitleView;

public final class ActivityCustomEqBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button createEqBtn;

  @NonNull
  public final RecyclerView customEqRv;

  @NonNull
  public final TabLayout eqTab;

  @NonNull
  public final TitleView titleView;

  private ActivityCustomEqBinding(@NonNull ConstraintLayout rootView, @NonNull Button createEqBtn,
      @NonNull RecyclerView customEqRv, @NonNull TabLayout eqTab, @NonNull TitleView titleView) {
    this.rootView = rootView;
    this.createEqBtn = createEqBtn;
    this.customEqRv = customEqRv;
    this.eqTab = eqTab;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomEqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomEqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. Attaching is done below when requested, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_custom_eq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomEqBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.createEqBtn;
      // findChildViewById is generic, so each result is assigned to the declared type without an
      // explicit cast. A view of another class under this ID fails at the assignment with
      // ClassCastException.
      Button createEqBtn = ViewBindings.findChildViewById(rootView, id);
      if (createEqBtn == null) {
        break missingId;
      }

      id = R.id.customEqRv;
      RecyclerView customEqRv = ViewBindings.findChildViewById(rootView, id);
      if (customEqRv == null) {
        break missingId;
      }

      id = R.id.eqTab;
      TabLayout eqTab = ViewBindings.findChildViewById(rootView, id);
      if (eqTab == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new ActivityCustomEqBinding((ConstraintLayout) rootView, createEqBtn, customEqRv,
          eqTab, titleView);
    }
    // id still holds the ID whose lookup failed. For example, a missing eqTab leaves R.id.eqTab
    // here, because createEqBtn and customEqRv were already found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
