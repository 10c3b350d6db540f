/*
 * Wraps one inflated function-item row so callers get typed access to its icon, name label and
 * right-hand arrow without repeated lookups. Both inflate overloads end in bind, which finds each
 * required child by ID under the root and throws if any is absent. The root must be a
 * ConstraintLayout, because bind casts it.
 */
package com.zallenex.android.common.databinding;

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

import com.zallenex.android.common.R;

/**
 * 功能item
 */
public final class CommonViewFuncItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView funcIcon;

  @NonNull
  public final AppCompatTextView funcName;

  @NonNull
  public final AppCompatImageView funcRightArrow;

  private CommonViewFuncItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView funcIcon, @NonNull AppCompatTextView funcName,
      @NonNull AppCompatImageView funcRightArrow) {
    this.rootView = rootView;
    this.funcIcon = funcIcon;
    this.funcName = funcName;
    this.funcRightArrow = funcRightArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewFuncItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container, so the caller
    // must attach it and supply params itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonViewFuncItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching lets the inflater build layout params from parent but
    // postpone the attach, so the addView below keeps those params; when attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.common_view_func_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonViewFuncItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each search, so a break leaves it holding the first missing view's ID; e.g.
    // if func_icon_iv is found but func_name_tv is not, the error names func_name_tv and the arrow
    // is never looked up.
    missingId: {
      id = R.id.func_icon_iv;
      AppCompatImageView funcIcon = ViewBindings.findChildViewById(rootView, id);
      if (funcIcon == null) {
        break missingId;
      }

      id = R.id.func_name_tv;
      AppCompatTextView funcName = ViewBindings.findChildViewById(rootView, id);
      if (funcName == null) {
        break missingId;
      }

      id = R.id.func_right_arrow_iv;
      AppCompatImageView funcRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (funcRightArrow == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new CommonViewFuncItemBinding((ConstraintLayout) rootView, funcIcon, funcName,
          funcRightArrow);
    }
    // getResourceName turns the numeric ID into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
