/*
 * Binds an rv_help_item row made of a root ConstraintLayout and the help_tv text view, exposed as
 * helpTv. inflate builds the row and passes it to bind, which throws a NullPointerException naming
 * help_tv if that view is absent.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class RvHelpItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView helpTv;

  private RvHelpItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView helpTv) {
    this.rootView = rootView;
    this.helpTv = helpTv;
  }

  @NonNull
  public static RvHelpItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // With a single lookup, a break here can only mean help_tv was not found below rootView.
    missingId: {
      id = R.id.help_tv;
      AppCompatTextView helpTv = ViewBindings.findChildViewById(rootView, id);
      if (helpTv == null) {
        break missingId;
      }

      return new RvHelpItemBinding((ConstraintLayout) rootView, helpTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RvHelpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvHelpItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_help_item, parent, false);
    // Adding the root by hand after inflating with attachToRoot false keeps the value passed to
    // bind equal to the row root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
