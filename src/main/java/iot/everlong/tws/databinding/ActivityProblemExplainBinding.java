/*
 * Collects the two children of the activity_problem_explain layout, a WebView and a RecyclerView
 * under a ConstraintLayout root, into typed final fields. Inflating through either overload and
 * binding an existing root both end in bind. bind looks up both children and throws if either is
 * absent.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class ActivityProblemExplainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebView contentWebView;

  @NonNull
  public final RecyclerView helpRecyclerView;

  private ActivityProblemExplainBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebView contentWebView, @NonNull RecyclerView helpRecyclerView) {
    this.rootView = rootView;
    this.contentWebView = contentWebView;
    this.helpRecyclerView = helpRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProblemExplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProblemExplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the attach, if any, is done separately just
    // below.
    View root = inflater.inflate(R.layout.activity_problem_explain, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProblemExplainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is contentWebV while the field is contentWebView; the layout must declare the ID
      // spelling.
      id = R.id.contentWebV;
      WebView contentWebView = ViewBindings.findChildViewById(rootView, id);
      if (contentWebView == null) {
        break missingId;
      }

      id = R.id.help_rv;
      RecyclerView helpRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (helpRecyclerView == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityProblemExplainBinding((ConstraintLayout) rootView, contentWebView,
          helpRecyclerView);
    }
    // id still holds the last ID tried, so if both children are missing the message names
    // contentWebV, the first one checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
