/*
 * Binds the home fragment layout: a ConstraintLayout root holding a RecyclerView and a helper
 * AppCompatTextView. Both inflate overloads inflate the layout and pass the result to bind. bind
 * resolves each child by ID once and stores it in a final field, so callers read views from the
 * binding instead of searching again.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class FragmentHomeV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView funcListRecycler;

  @NonNull
  public final AppCompatTextView helperText;

  private FragmentHomeV2Binding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView funcListRecycler, @NonNull AppCompatTextView helperText) {
    this.rootView = rootView;
    this.funcListRecycler = funcListRecycler;
    this.helperText = helperText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps parent only as the source of layout parameters. The explicit
    // addView below does any attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeV2Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID and breaks out of this labeled block on the first absent view, so
    // only that first missing ID is reported. For example, a layout lacking func_list_rv fails
    // before helper_tv is checked.
    missingId: {
      RecyclerView funcListRecycler = ViewBindings.findChildViewById(rootView, R.id.func_list_rv);
      if (funcListRecycler == null) {
        id = R.id.func_list_rv;
        break missingId;
      }

      AppCompatTextView helperText = ViewBindings.findChildViewById(rootView, R.id.helper_tv);
      if (helperText == null) {
        id = R.id.helper_tv;
        break missingId;
      }

      // Reached only when both views were found. The cast requires the layout's top element to be
      // a ConstraintLayout, and any other type throws ClassCastException.
      return new FragmentHomeV2Binding((ConstraintLayout) rootView, funcListRecycler, helperText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
