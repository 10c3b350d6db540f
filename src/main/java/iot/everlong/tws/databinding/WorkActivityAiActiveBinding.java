/*
 * Binds an activation screen: a ConstraintLayout root holding an activate button and two text
 * views for time and title. inflate builds the root, optionally attaches it to a parent, and hands
 * it to bind. bind resolves the three children by id and throws with the resource name of the
 * first that is absent. The root is cast to ConstraintLayout only after all children are found.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class WorkActivityAiActiveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView btnActivate;

  @NonNull
  public final TextView tvActivationTime;

  @NonNull
  public final TextView tvActivationTitle;

  private WorkActivityAiActiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView btnActivate, @NonNull TextView tvActivationTime,
      @NonNull TextView tvActivationTitle) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.tvActivationTime = tvActivationTime;
    this.tvActivationTitle = tvActivationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkActivityAiActiveBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached anywhere, for example to pass to an activity's setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkActivityAiActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so root is the layout's own top view rather than the
    // parent. That is why bind receives root and not parent.
    View root = inflater.inflate(R.layout.work_activity_ai_active, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkActivityAiActiveBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the error path reports the one that failed.
    int id;
    missingId: {
      id = R.id.btn_activate;
      AppCompatTextView btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.tv_activation_time;
      TextView tvActivationTime = ViewBindings.findChildViewById(rootView, id);
      if (tvActivationTime == null) {
        break missingId;
      }

      id = R.id.tv_activation_title;
      TextView tvActivationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActivationTitle == null) {
        break missingId;
      }

      // The cast runs only after the three lookups succeed. A root of another class therefore
      // surfaces as a ClassCastException after the children are found, not as a missing-id error.
      return new WorkActivityAiActiveBinding((ConstraintLayout) rootView, btnActivate,
          tvActivationTime, tvActivationTitle);
    }
    // Shared exit for every failed lookup. For example, a missing tv_activation_time yields a
    // message ending in that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
