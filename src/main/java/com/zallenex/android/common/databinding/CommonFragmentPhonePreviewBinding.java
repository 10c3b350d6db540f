/*
 * Binds the common_fragment_phone_preview layout, which pairs a ViewPager2 with a CircleIndicator3
 * under a ConstraintLayout root. inflate builds the layout unattached, attaches it on request and
 * passes the root to bind. bind requires both views to be present below the root.
 */
package com.zallenex.android.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zallenex.android.common.R;

import me.relex.circleindicator.CircleIndicator3;

public final class CommonFragmentPhonePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleIndicator3 indicatorView;

  @NonNull
  public final ViewPager2 phoneViewVp;

  private CommonFragmentPhonePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleIndicator3 indicatorView, @NonNull ViewPager2 phoneViewVp) {
    this.rootView = rootView;
    this.indicatorView = indicatorView;
    this.phoneViewVp = phoneViewVp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonFragmentPhonePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonFragmentPhonePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root for bind. The addView call that follows requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.common_fragment_phone_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonFragmentPhonePreviewBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error can name the missing view.
    int id;
    // indicator_view is looked up before phone_view_vp, so when both are absent the error names
    // indicator_view.
    missingId: {
      id = R.id.indicator_view;
      CircleIndicator3 indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.phone_view_vp;
      ViewPager2 phoneViewVp = ViewBindings.findChildViewById(rootView, id);
      if (phoneViewVp == null) {
        break missingId;
      }

      // Both views are found only among the root's descendants, and the root itself must be a
      // ConstraintLayout for this cast.
      return new CommonFragmentPhonePreviewBinding((ConstraintLayout) rootView, indicatorView,
          phoneViewVp);
    }
    // The id of the failed lookup becomes its full resource name in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
