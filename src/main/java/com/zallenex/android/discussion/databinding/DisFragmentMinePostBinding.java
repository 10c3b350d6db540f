/*
 * Binds the dis_fragment_mine_post layout. Its ConstraintLayout root holds title, manager and
 * cancel text views, an all-selected check box, a FrameLayout delete control and a RecyclerView.
 * bind finds the six children by id in alphabetical id order, stopping at the first one absent. It
 * builds the binding only when all are present; otherwise it throws with the missing id's resource
 * name. inflate creates the tree and passes it to bind.
 */
package com.zallenex.android.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.discussion.R;

public final class DisFragmentMinePostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatCheckBox allSelectedCheckBox;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final RecyclerView commentList;

  /**
   * Typed as FrameLayout, unlike the text views around it. Changing its element in the layout
   * requires changing this type, the constructor and the lookup below.
   */
  @NonNull
  public final FrameLayout deleteButton;

  @NonNull
  public final AppCompatTextView managerButton;

  @NonNull
  public final AppCompatTextView titleText;

  private DisFragmentMinePostBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatCheckBox allSelectedCheckBox, @NonNull AppCompatTextView cancelButton,
      @NonNull RecyclerView commentList, @NonNull FrameLayout deleteButton,
      @NonNull AppCompatTextView managerButton, @NonNull AppCompatTextView titleText) {
    this.rootLayout = rootLayout;
    this.allSelectedCheckBox = allSelectedCheckBox;
    this.cancelButton = cancelButton;
    this.commentList = commentList;
    this.deleteButton = deleteButton;
    this.managerButton = managerButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DisFragmentMinePostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisFragmentMinePostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root. parent.addView below attaches it
    // only when requested, and throws if parent is null.
    View root = inflater.inflate(R.layout.dis_fragment_mine_post, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisFragmentMinePostBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block, any null lookup breaks out with id still set to that view's id,
    // skipping the constructor. For example, with cancel_btn absent: all_selected_cbx is found, id
    // becomes cancel_btn's id, the break fires, and the message names cancel_btn.
    missingId: {
      id = R.id.all_selected_cbx;
      AppCompatCheckBox allSelectedCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (allSelectedCheckBox == null) {
        break missingId;
      }

      id = R.id.cancel_btn;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.comment_rv;
      RecyclerView commentList = ViewBindings.findChildViewById(rootView, id);
      if (commentList == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      // findChildViewById is generic, so the result is cast to FrameLayout on assignment. A view
      // of another type with this id throws ClassCastException here instead of being reported as
      // missing.
      FrameLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.manager_btn;
      AppCompatTextView managerButton = ViewBindings.findChildViewById(rootView, id);
      if (managerButton == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All six references and the cast root are passed together, so a binding never exists with
      // only some of its views set.
      return new DisFragmentMinePostBinding((ConstraintLayout) rootView, allSelectedCheckBox,
          cancelButton, commentList, deleteButton, managerButton, titleText);
    }
    // getResourceName supplies the readable package:id/entry name for the numeric id saved at the
    // failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
