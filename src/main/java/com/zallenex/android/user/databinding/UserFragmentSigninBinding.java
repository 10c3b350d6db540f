/*
 * Binds the user_fragment_signin layout, holding a pager, a list, five text views, an image view
 * and one plain View as final fields. Both inflate overloads create the view tree and pass it to
 * bind. bind resolves nine ids in sequence and stops at the first one absent, throwing a
 * NullPointerException with that id's resource name. Only a full set of views reaches the private
 * constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.zallenex.android.user.R;

public final class UserFragmentSigninBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView coinSumTv;

  @NonNull
  public final ViewPager2 contentVp;

  @NonNull
  public final AppCompatTextView dateTv;

  /**
   * Typed as plain View, so the lookup for signin_bottom_bg_view accepts a child of any class and
   * cannot fail on a cast.
   */
  @NonNull
  public final View signinBottomBgView;

  @NonNull
  public final RecyclerView signinDateRv;

  @NonNull
  public final AppCompatTextView signinDesTv;

  /**
   * Text views, not buttons, by declared type; bind casts the views found under tab_history_btn
   * and tab_rule_btn to AppCompatTextView.
   */
  @NonNull
  public final AppCompatTextView tabHistoryBtn;

  @NonNull
  public final AppCompatTextView tabRuleBtn;

  @NonNull
  public final AppCompatImageView upArrowsIv;

  /**
   * Arguments arrive from bind already checked, in the same order as the fields.
   */
  private UserFragmentSigninBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView coinSumTv, @NonNull ViewPager2 contentVp,
      @NonNull AppCompatTextView dateTv, @NonNull View signinBottomBgView,
      @NonNull RecyclerView signinDateRv, @NonNull AppCompatTextView signinDesTv,
      @NonNull AppCompatTextView tabHistoryBtn, @NonNull AppCompatTextView tabRuleBtn,
      @NonNull AppCompatImageView upArrowsIv) {
    this.rootView = rootView;
    this.coinSumTv = coinSumTv;
    this.contentVp = contentVp;
    this.dateTv = dateTv;
    this.signinBottomBgView = signinBottomBgView;
    this.signinDateRv = signinDateRv;
    this.signinDesTv = signinDesTv;
    this.tabHistoryBtn = tabHistoryBtn;
    this.tabRuleBtn = tabRuleBtn;
    this.upArrowsIv = upArrowsIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentSigninBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; getRoot returns a detached tree the caller must place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentSigninBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it shape the root's layout parameters while
    // leaving the root unattached. addView below then attaches it, and with attachToParent true a
    // null parent fails there.
    View root = inflater.inflate(R.layout.user_fragment_signin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentSigninBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.coin_sum_tv;
      AppCompatTextView coinSumTv = ViewBindings.findChildViewById(rootView, id);
      if (coinSumTv == null) {
        break missingId;
      }

      id = R.id.content_vp;
      // ViewPager2 is the declared type, so a different class under content_vp throws
      // ClassCastException here instead of breaking to the missing-view path.
      ViewPager2 contentVp = ViewBindings.findChildViewById(rootView, id);
      if (contentVp == null) {
        break missingId;
      }

      id = R.id.date_tv;
      AppCompatTextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.signin_bottom_bg_view;
      View signinBottomBgView = ViewBindings.findChildViewById(rootView, id);
      if (signinBottomBgView == null) {
        break missingId;
      }

      id = R.id.signin_date_rv;
      RecyclerView signinDateRv = ViewBindings.findChildViewById(rootView, id);
      if (signinDateRv == null) {
        break missingId;
      }

      id = R.id.signin_des_tv;
      AppCompatTextView signinDesTv = ViewBindings.findChildViewById(rootView, id);
      if (signinDesTv == null) {
        break missingId;
      }

      id = R.id.tab_history_btn;
      AppCompatTextView tabHistoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (tabHistoryBtn == null) {
        break missingId;
      }

      id = R.id.tab_rule_btn;
      AppCompatTextView tabRuleBtn = ViewBindings.findChildViewById(rootView, id);
      if (tabRuleBtn == null) {
        break missingId;
      }

      id = R.id.up_arrows_iv;
      AppCompatImageView upArrowsIv = ViewBindings.findChildViewById(rootView, id);
      if (upArrowsIv == null) {
        break missingId;
      }

      return new UserFragmentSigninBinding((ConstraintLayout) rootView, coinSumTv, contentVp, dateTv,
          signinBottomBgView, signinDateRv, signinDesTv, tabHistoryBtn, tabRuleBtn, upArrowsIv);
    }
    // For example, if date_tv is the first absent id, coin_sum_tv and content_vp were found, and
    // the message ends with date_tv's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
