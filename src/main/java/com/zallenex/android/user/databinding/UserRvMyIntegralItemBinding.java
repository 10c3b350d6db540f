/*
 * Binds a list item layout whose ConstraintLayout root holds one text view, my_info_tv. inflate
 * builds the view, optionally attaches it to a parent, and hands the root to bind, which finds the
 * text view or throws naming the missing id.
 */
package com.zallenex.android.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.user.R;

public final class UserRvMyIntegralItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView myInfoTv;

  private UserRvMyIntegralItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView myInfoTv) {
    this.rootView = rootView;
    this.myInfoTv = myInfoTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserRvMyIntegralItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the item is neither given container layout params nor
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserRvMyIntegralItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent only supplies layout params; adding to it is left to
    // attachToParent.
    View root = inflater.inflate(R.layout.user_rv_my_integral_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserRvMyIntegralItemBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id the exception can name is my_info_tv.
    missingId: {
      id = R.id.my_info_tv;
      AppCompatTextView myInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (myInfoTv == null) {
        break missingId;
      }

      // The cast requires the item's root to be a ConstraintLayout.
      return new UserRvMyIntegralItemBinding((ConstraintLayout) rootView, myInfoTv);
    }
    // getResourceName converts the failed id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
