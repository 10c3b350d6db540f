/*
 * Wraps the user_rv_integral_sort_item layout and exposes seven of its children as final fields: a
 * CardView (eqContainer), an image view and five text views. Both inflate overloads inflate the
 * layout unattached, add it to the parent only when asked, and pass the root to bind. bind looks
 * up the children in the order of the constructor's parameters and builds the binding only when
 * all are present. Otherwise it throws a NullPointerException carrying the resource name of the
 * first missing id.
 */
package com.zallenex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.user.R;

public final class UserRvIntegralSortItemBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind casts the given view to ConstraintLayout, so that must be the
   * layout's top element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView eqContainer;

  @NonNull
  public final AppCompatTextView gradeNameTv;

  @NonNull
  public final AppCompatTextView gradeTv;

  @NonNull
  public final AppCompatTextView sortTv;

  @NonNull
  public final AppCompatTextView totalIntegralTv;

  @NonNull
  public final AppCompatImageView userHeadIv;

  @NonNull
  public final AppCompatTextView userNameTv;

  /**
   * Private. bind is the only caller, and it calls this only after all seven lookups succeed.
   */
  private UserRvIntegralSortItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView eqContainer, @NonNull AppCompatTextView gradeNameTv,
      @NonNull AppCompatTextView gradeTv, @NonNull AppCompatTextView sortTv,
      @NonNull AppCompatTextView totalIntegralTv, @NonNull AppCompatImageView userHeadIv,
      @NonNull AppCompatTextView userNameTv) {
    this.rootView = rootView;
    this.eqContainer = eqContainer;
    this.gradeNameTv = gradeNameTv;
    this.gradeTv = gradeTv;
    this.sortTv = sortTv;
    this.totalIntegralTv = totalIntegralTv;
    this.userHeadIv = userHeadIv;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRvIntegralSortItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRvIntegralSortItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, addView is called on parent, so a null parent is not allowed in
    // that case.
    View root = inflater.inflate(R.layout.user_rv_integral_sort_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRvIntegralSortItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be named in the exception.
    int id;
    // Control leaves this block either by the return at its end or by a break to the throw below.
    missingId: {
      id = R.id.eq_container;
      // eq_container is bound as a CardView, so the lookup's result is cast to that class on
      // assignment.
      CardView eqContainer = ViewBindings.findChildViewById(rootView, id);
      if (eqContainer == null) {
        break missingId;
      }

      id = R.id.grade_name_tv;
      AppCompatTextView gradeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (gradeNameTv == null) {
        break missingId;
      }

      id = R.id.grade_tv;
      AppCompatTextView gradeTv = ViewBindings.findChildViewById(rootView, id);
      if (gradeTv == null) {
        break missingId;
      }

      id = R.id.sort_tv;
      AppCompatTextView sortTv = ViewBindings.findChildViewById(rootView, id);
      if (sortTv == null) {
        break missingId;
      }

      id = R.id.total_integral_tv;
      AppCompatTextView totalIntegralTv = ViewBindings.findChildViewById(rootView, id);
      if (totalIntegralTv == null) {
        break missingId;
      }

      id = R.id.user_head_iv;
      AppCompatImageView userHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (userHeadIv == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      AppCompatTextView userNameTv = ViewBindings.findChildViewById(rootView, id);
      if (userNameTv == null) {
        break missingId;
      }

      return new UserRvIntegralSortItemBinding((ConstraintLayout) rootView, eqContainer,
          gradeNameTv, gradeTv, sortTv, totalIntegralTv, userHeadIv, userNameTv);
    }
    // Lookups stop at the first miss. If both user_head_iv and user_name_tv are absent, id holds
    // R.id.user_head_iv and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
