/*
 * Binds activity_feedback. inflate loads it, and bind resolves two AppCompatTextView labels, two
 * AppCompatEditText fields and an AppCompatButton by ID under a ConstraintLayout root. A missing
 * view stops binding with a NullPointerException that names its resource; otherwise every field is
 * set once and never changes.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView desTv;

  @NonNull
  public final AppCompatTextView emailDesTv;

  /**
   * emailEdt and issueEdt are both AppCompatEditText, so only their IDs tell which input each
   * field holds.
   */
  @NonNull
  public final AppCompatEditText emailEdt;

  @NonNull
  public final AppCompatEditText issueEdt;

  @NonNull
  public final AppCompatButton submitBtn;

  private ActivityFeedbackBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView desTv, @NonNull AppCompatTextView emailDesTv,
      @NonNull AppCompatEditText emailEdt, @NonNull AppCompatEditText issueEdt,
      @NonNull AppCompatButton submitBtn) {
    this.rootView = rootView;
    this.desTv = desTv;
    this.emailDesTv = emailDesTv;
    this.emailEdt = emailEdt;
    this.issueEdt = issueEdt;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters to the inflater. The separate attach below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.desTv;
      AppCompatTextView desTv = ViewBindings.findChildViewById(rootView, id);
      if (desTv == null) {
        break missingId;
      }

      id = R.id.emailDesTv;
      AppCompatTextView emailDesTv = ViewBindings.findChildViewById(rootView, id);
      if (emailDesTv == null) {
        break missingId;
      }

      id = R.id.emailEdt;
      AppCompatEditText emailEdt = ViewBindings.findChildViewById(rootView, id);
      if (emailEdt == null) {
        break missingId;
      }

      id = R.id.issueEdt;
      AppCompatEditText issueEdt = ViewBindings.findChildViewById(rootView, id);
      if (issueEdt == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      // The view under submitBtn must be an AppCompatButton or a subclass of it. A view of another
      // class here throws ClassCastException at this assignment.
      AppCompatButton submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((ConstraintLayout) rootView, desTv, emailDesTv, emailEdt,
          issueEdt, submitBtn);
    }
    // Example: with issueEdt absent, desTv, emailDesTv and emailEdt are found, id equals
    // R.id.issueEdt at the break, and the message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
