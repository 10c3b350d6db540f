/*
 * Exposes the eight views of the user_fragment_grade layout as final fields next to its
 * ConstraintLayout root. The inflate overloads produce the view tree and pass it to bind, the
 * single place where views are found. bind checks each id in turn and either returns a complete
 * binding or throws a NullPointerException naming the first id it could not find. Because the
 * constructor is private, every instance has passed that check.
 */
package com.zallenex.android.user.databinding;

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

import com.zallenex.android.user.R;

public final class UserFragmentGradeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView enterIntegrateSortTv;

  @NonNull
  public final AppCompatImageView gradeBgIv;

  @NonNull
  public final AppCompatTextView gradeRuleTv;

  /**
   * Declared as AppCompatTextView, so any button-like behaviour comes from the View click API, not
   * from a button class.
   */
  @NonNull
  public final AppCompatTextView myIntegralBtn;

  @NonNull
  public final AppCompatTextView nextGradeTv;

  @NonNull
  public final AppCompatTextView userGradeTv;

  @NonNull
  public final AppCompatImageView userHeadIv;

  @NonNull
  public final AppCompatTextView userNameTv;

  /**
   * Takes views that bind has already confirmed non-null and stores each one once.
   */
  private UserFragmentGradeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView enterIntegrateSortTv, @NonNull AppCompatImageView gradeBgIv,
      @NonNull AppCompatTextView gradeRuleTv, @NonNull AppCompatTextView myIntegralBtn,
      @NonNull AppCompatTextView nextGradeTv, @NonNull AppCompatTextView userGradeTv,
      @NonNull AppCompatImageView userHeadIv, @NonNull AppCompatTextView userNameTv) {
    this.rootView = rootView;
    this.enterIntegrateSortTv = enterIntegrateSortTv;
    this.gradeBgIv = gradeBgIv;
    this.gradeRuleTv = gradeRuleTv;
    this.myIntegralBtn = myIntegralBtn;
    this.nextGradeTv = nextGradeTv;
    this.userGradeTv = userGradeTv;
    this.userHeadIv = userHeadIv;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentGradeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root stays detached and has no parent-based
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below; parent is passed only for layout
    // parameters, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.user_fragment_grade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentGradeBinding bind(@NonNull View rootView) {
    // The id of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      // Eight lookups run in declaration order. A layout missing both grade_bg_iv and user_name_tv
      // reports only grade_bg_iv, since the second lookup breaks out first.
      id = R.id.enter_integrate_sort_tv;
      AppCompatTextView enterIntegrateSortTv = ViewBindings.findChildViewById(rootView, id);
      if (enterIntegrateSortTv == null) {
        break missingId;
      }

      id = R.id.grade_bg_iv;
      AppCompatImageView gradeBgIv = ViewBindings.findChildViewById(rootView, id);
      if (gradeBgIv == null) {
        break missingId;
      }

      id = R.id.grade_rule_tv;
      AppCompatTextView gradeRuleTv = ViewBindings.findChildViewById(rootView, id);
      if (gradeRuleTv == null) {
        break missingId;
      }

      id = R.id.my_integral_btn;
      AppCompatTextView myIntegralBtn = ViewBindings.findChildViewById(rootView, id);
      if (myIntegralBtn == null) {
        break missingId;
      }

      id = R.id.next_grade_tv;
      AppCompatTextView nextGradeTv = ViewBindings.findChildViewById(rootView, id);
      if (nextGradeTv == null) {
        break missingId;
      }

      id = R.id.user_grade_tv;
      AppCompatTextView userGradeTv = ViewBindings.findChildViewById(rootView, id);
      if (userGradeTv == null) {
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

      // All eight views were found; the root must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new UserFragmentGradeBinding((ConstraintLayout) rootView, enterIntegrateSortTv,
          gradeBgIv, gradeRuleTv, myIntegralBtn, nextGradeTv, userGradeTv, userHeadIv, userNameTv);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
