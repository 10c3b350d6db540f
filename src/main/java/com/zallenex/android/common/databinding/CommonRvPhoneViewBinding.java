package com.zallenex.android.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.zallenex.android.common.R;

/**
 * Binds the common_rv_phone_view layout, a ConstraintLayout root holding one PhotoView, to typed
 * fields. inflate builds the views and passes the root to bind. bind finds the phone_view child
 * and wraps it with the root. If that child is absent, bind throws a NullPointerException naming
 * the phone_view resource.
 */
public final class CommonRvPhoneViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PhotoView phoneView;

  private CommonRvPhoneViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull PhotoView phoneView) {
    this.rootView = rootView;
    this.phoneView = phoneView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonRvPhoneViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonRvPhoneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent but not attached, so the returned view is the layout root.
    // attachToParent adds it afterwards and assumes parent is non-null.
    View root = inflater.inflate(R.layout.common_rv_phone_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonRvPhoneViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out to the error below with its id.
    int id;
    // With a single lookup, the error path can only ever report phone_view.
    missingId: {
      id = R.id.phone_view;
      PhotoView phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a ConstraintLayout.
      return new CommonRvPhoneViewBinding((ConstraintLayout) rootView, phoneView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
