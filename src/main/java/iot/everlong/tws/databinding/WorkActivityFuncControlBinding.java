/*
 * Binds a FrameLayout root holding three included sections, each wrapped in its own
 * WorkViewModelItemBinding. bind finds each section's view by id, in the order 0, 1, 2, and binds
 * it with WorkViewModelItemBinding.bind before moving to the next section. inflate creates the
 * root detached, optionally adds it to a parent, then calls bind.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class WorkActivityFuncControlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a view but a nested binding, built from the view found under mode_0_container.
   */
  @NonNull
  public final WorkViewModelItemBinding mode0Container;

  @NonNull
  public final WorkViewModelItemBinding mode1Container;

  @NonNull
  public final WorkViewModelItemBinding mode2Container;

  private WorkActivityFuncControlBinding(@NonNull FrameLayout rootView,
      @NonNull WorkViewModelItemBinding mode0Container,
      @NonNull WorkViewModelItemBinding mode1Container,
      @NonNull WorkViewModelItemBinding mode2Container) {
    this.rootView = rootView;
    this.mode0Container = mode0Container;
    this.mode1Container = mode1Container;
    this.mode2Container = mode2Container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkActivityFuncControlBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root, with no parent used for layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkActivityFuncControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The FrameLayout root is returned because attachToRoot is false. It is attached only by the
    // addView branch.
    View root = inflater.inflate(R.layout.work_activity_func_control, parent, false);
    if (attachToParent) {
      // Needs parent to be non-null whenever the flag is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkActivityFuncControlBinding bind(@NonNull View rootView) {
    // Holds the most recent id tried, so the missing-id message names the section that was not
    // found.
    int id;
    missingId: {
      id = R.id.mode_0_container;
      View mode0Container = ViewBindings.findChildViewById(rootView, id);
      // A missing section view ends the lookup here, before any nested bind runs for this section
      // or the ones after it.
      if (mode0Container == null) {
        break missingId;
      }
      // Runs as soon as section 0 is found, before section 1 is looked up. Any exception from this
      // nested bind escapes directly and does not go through the missingId path below.
      WorkViewModelItemBinding binding_mode0Container = WorkViewModelItemBinding.bind(mode0Container);

      id = R.id.mode_1_container;
      View mode1Container = ViewBindings.findChildViewById(rootView, id);
      if (mode1Container == null) {
        break missingId;
      }
      // Same as section 0. If section 0 was fine and this bind throws, section 2 is never looked
      // up.
      WorkViewModelItemBinding binding_mode1Container = WorkViewModelItemBinding.bind(mode1Container);

      id = R.id.mode_2_container;
      View mode2Container = ViewBindings.findChildViewById(rootView, id);
      if (mode2Container == null) {
        break missingId;
      }
      WorkViewModelItemBinding binding_mode2Container = WorkViewModelItemBinding.bind(mode2Container);

      // Built only when all three sections are found and bound. The root cast to FrameLayout comes
      // last.
      return new WorkActivityFuncControlBinding((FrameLayout) rootView, binding_mode0Container,
          binding_mode1Container, binding_mode2Container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
