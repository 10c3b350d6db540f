/*
 * Binds a tab item whose views are inflated directly into a parent the caller supplies, so that
 * parent, not a new view, becomes the binding's root. inflate requires a non-null parent, adds the
 * layout's content to it, then calls bind(parent). bind then finds the underline view and the
 * title text by ID among the parent's descendants.
 */
package com.zallenex.android.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.discussion.R;

import java.util.Objects;

public final class DisViewCustomTabItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View tabLineView;

  @NonNull
  public final AppCompatTextView tabTitleTv;

  private DisViewCustomTabItemBinding(@NonNull View rootView, @NonNull View tabLineView,
      @NonNull AppCompatTextView tabTitleTv) {
    this.rootView = rootView;
    this.tabLineView = tabLineView;
    this.tabTitleTv = tabTitleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DisViewCustomTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with the message "parent" instead of inflating with no parent to hold the
    // content.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the content to parent. Its return value is dropped because
    // bind searches parent itself.
    inflater.inflate(R.layout.dis_view_custom_tab_item, parent);
    return bind(parent);
  }

  @NonNull
  public static DisViewCustomTabItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID of the lookup in progress, so after a break it names the view that was not
    // found.
    missingId: {
      id = R.id.tab_line_view;
      View tabLineView = ViewBindings.findChildViewById(rootView, id);
      if (tabLineView == null) {
        break missingId;
      }

      id = R.id.tab_title_tv;
      AppCompatTextView tabTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (tabTitleTv == null) {
        break missingId;
      }

      return new DisViewCustomTabItemBinding(rootView, tabLineView, tabTitleTv);
    }
    // Only a failed lookup reaches this point. The exception names the resource, for example
    // tab_title_tv when only the line view exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
