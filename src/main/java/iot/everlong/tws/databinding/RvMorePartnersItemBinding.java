/*
 * Binds an rv_more_partners_item row: a root ConstraintLayout with the partnersLogoIv image view
 * and the partnersNameTv text view. Both inflate overloads end in bind, which requires the image
 * view first and the text view second. It throws a NullPointerException that names whichever of
 * the two is missing first.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class RvMorePartnersItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView partnersLogoIv;

  @NonNull
  public final AppCompatTextView partnersNameTv;

  private RvMorePartnersItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView partnersLogoIv, @NonNull AppCompatTextView partnersNameTv) {
    this.rootView = rootView;
    this.partnersLogoIv = partnersLogoIv;
    this.partnersNameTv = partnersNameTv;
  }

  @NonNull
  public static RvMorePartnersItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Example: a row with partnersLogoIv but no partnersNameTv passes the first check, sets id to
    // R.id.partnersNameTv and breaks out, so the throw below reports partnersNameTv.
    missingId: {
      id = R.id.partnersLogoIv;
      AppCompatImageView partnersLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (partnersLogoIv == null) {
        break missingId;
      }

      id = R.id.partnersNameTv;
      AppCompatTextView partnersNameTv = ViewBindings.findChildViewById(rootView, id);
      if (partnersNameTv == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null. The root cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new RvMorePartnersItemBinding((ConstraintLayout) rootView, partnersLogoIv,
          partnersNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static RvMorePartnersItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent, so the root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvMorePartnersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_more_partners_item, parent, false);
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
