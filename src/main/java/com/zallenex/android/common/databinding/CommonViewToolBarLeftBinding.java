/*
 * Binds a left-aligned toolbar layout whose views are inflated straight into a caller-given
 * container. Unlike the other toolbar binding, it has no standalone inflate: the layout is added
 * into parent, and bind then searches parent itself. As a result the binding's root is the
 * caller's container, not a view from this layout. Back icon, right button and title are found in
 * that order, and the first one missing raises an error.
 */
package com.zallenex.android.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.common.R;

public final class CommonViewToolBarLeftBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container was passed in, so no cast is
   * needed.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatTextView rightButton;

  @NonNull
  public final TextView titleText;

  private CommonViewToolBarLeftBinding(@NonNull View rootView,
      @NonNull AppCompatImageView backIcon, @NonNull AppCompatTextView rightButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.rightButton = rightButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonViewToolBarLeftBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A clear error at entry; with no parent, the views would have nothing to join and nothing to
    // be found under.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent by default, so the layout's views are added to
    // parent; each call adds another copy of them.
    inflater.inflate(R.layout.common_view_tool_bar_left, parent);
    return bind(parent);
  }

  @NonNull
  public static CommonViewToolBarLeftBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On the first lookup that returns null, the break leaves id set to that view's ID for the
    // error message.
    missingId: {
      id = R.id.backIv;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.right_btn;
      AppCompatTextView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is kept uncast, so when built via inflate it is the parent passed to that call.
      return new CommonViewToolBarLeftBinding(rootView, backIcon, rightButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The thrown message names the missing view's resource, such as the first of backIv, right_btn
    // or title_tv not found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
