/*
 * Wraps the views of the user_fragment_mine layout as typed fields. Both inflate overloads build
 * the tree and pass its root to bind. bind looks up nine child ids in a fixed order and calls the
 * private constructor only after every lookup has found a view. A missing child ends in a
 * NullPointerException naming the first absent id, so no field of a built binding is ever null.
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

import com.zallenex.android.user.R;
import com.zallenex.android.user.api.widget.DecorAvatarView;
import com.zallenex.android.user.view.widget.GradeOrCoinView;

public final class UserFragmentMineBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; getRoot hands it out for the caller to
   * attach or return as the fragment's view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView funcContainerRv;

  @NonNull
  public final AppCompatImageView mineBgIv;

  @NonNull
  public final GradeOrCoinView mineCoinView;

  @NonNull
  public final GradeOrCoinView mineGradeView;

  @NonNull
  public final DecorAvatarView mineHeadIv;

  @NonNull
  public final AppCompatTextView mineNameTv;

  @NonNull
  public final AppCompatTextView mineSignInTv;

  @NonNull
  public final AppCompatTextView mineTitleTv;

  @NonNull
  public final AppCompatImageView vLineV;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private UserFragmentMineBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView funcContainerRv, @NonNull AppCompatImageView mineBgIv,
      @NonNull GradeOrCoinView mineCoinView, @NonNull GradeOrCoinView mineGradeView,
      @NonNull DecorAvatarView mineHeadIv, @NonNull AppCompatTextView mineNameTv,
      @NonNull AppCompatTextView mineSignInTv, @NonNull AppCompatTextView mineTitleTv,
      @NonNull AppCompatImageView vLineV) {
    this.rootView = rootView;
    this.funcContainerRv = funcContainerRv;
    this.mineBgIv = mineBgIv;
    this.mineCoinView = mineCoinView;
    this.mineGradeView = mineGradeView;
    this.mineHeadIv = mineHeadIv;
    this.mineNameTv = mineNameTv;
    this.mineSignInTv = mineSignInTv;
    this.mineTitleTv = mineTitleTv;
    this.vLineV = vLineV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_ attributes on the XML root are not turned into layout
    // parameters; the container that later adds the root supplies its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a given parent only supplies layout parameters. Attaching
    // is left to the addView below, so bind receives the layout root rather than the parent.
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.user_fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.func_container_rv;
      // The declared type sets the cast; a view of another class under this id makes the
      // assignment throw ClassCastException rather than break out.
      RecyclerView funcContainerRv = ViewBindings.findChildViewById(rootView, id);
      if (funcContainerRv == null) {
        break missingId;
      }

      id = R.id.mine_bg_iv;
      AppCompatImageView mineBgIv = ViewBindings.findChildViewById(rootView, id);
      if (mineBgIv == null) {
        break missingId;
      }

      id = R.id.mine_coin_view;
      GradeOrCoinView mineCoinView = ViewBindings.findChildViewById(rootView, id);
      if (mineCoinView == null) {
        break missingId;
      }

      id = R.id.mine_grade_view;
      GradeOrCoinView mineGradeView = ViewBindings.findChildViewById(rootView, id);
      if (mineGradeView == null) {
        break missingId;
      }

      id = R.id.mine_head_iv;
      DecorAvatarView mineHeadIv = ViewBindings.findChildViewById(rootView, id);
      if (mineHeadIv == null) {
        break missingId;
      }

      id = R.id.mine_name_tv;
      AppCompatTextView mineNameTv = ViewBindings.findChildViewById(rootView, id);
      if (mineNameTv == null) {
        break missingId;
      }

      id = R.id.mine_sign_in_tv;
      AppCompatTextView mineSignInTv = ViewBindings.findChildViewById(rootView, id);
      if (mineSignInTv == null) {
        break missingId;
      }

      id = R.id.mine_title_tv;
      AppCompatTextView mineTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (mineTitleTv == null) {
        break missingId;
      }

      id = R.id.v_line_v;
      AppCompatImageView vLineV = ViewBindings.findChildViewById(rootView, id);
      if (vLineV == null) {
        break missingId;
      }

      return new UserFragmentMineBinding((ConstraintLayout) rootView, funcContainerRv, mineBgIv,
          mineCoinView, mineGradeView, mineHeadIv, mineNameTv, mineSignInTv, mineTitleTv, vLineV);
    }
    // id still holds the value set before the failed lookup. With both mine_bg_iv and v_line_v
    // absent, the checks stop at mine_bg_iv and only that name is reported. getResourceName
    // returns the full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
