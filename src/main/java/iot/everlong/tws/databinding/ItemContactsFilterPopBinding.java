/*
 * Binds a filter popup item: a RelativeLayout root with a TextView, showText, and a plain View,
 * filterItemLine. Views are located once in bind, which either inflate overload reaches, and are
 * kept in final public fields for the binding's lifetime.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class ItemContactsFilterPopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView showText;

  @NonNull
  public final View filterItemLine;

  private ItemContactsFilterPopBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView showText, @NonNull View filterItemLine) {
    this.rootView = rootView;
    this.showText = showText;
    this.filterItemLine = filterItemLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactsFilterPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactsFilterPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent only as the source of layout parameters. The addView below does
    // any attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_contacts_filter_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactsFilterPopBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order, tv_show then view_contacts_filter_item_line. The first null result
    // stores its ID and jumps past the return to the throw below.
    missingId: {
      TextView showText = ViewBindings.findChildViewById(rootView, R.id.tv_show);
      if (showText == null) {
        id = R.id.tv_show;
        break missingId;
      }

      View filterItemLine = ViewBindings.findChildViewById(rootView,
          R.id.view_contacts_filter_item_line);
      if (filterItemLine == null) {
        id = R.id.view_contacts_filter_item_line;
        break missingId;
      }

      // The root cast assumes the layout's top element is a RelativeLayout; any other type throws
      // ClassCastException here.
      return new ItemContactsFilterPopBinding((RelativeLayout) rootView, showText, filterItemLine);
    }
    // getResourceName turns the int ID into a readable name ending in a form such as id/tv_show.
    // This lets the NullPointerException message name the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
