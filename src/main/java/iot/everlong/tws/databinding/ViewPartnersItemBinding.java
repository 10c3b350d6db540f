/*
 * Holds typed references to a partners RecyclerView and its title text view, found under one root
 * view. bind looks each child up by id, in a fixed order, and builds the holder only when both are
 * present. inflate first adds the layout's views into the given parent, then binds against that
 * parent, so the parent becomes the binding's root.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

import java.util.Objects;

public final class ViewPartnersItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView partnersRv;

  @NonNull
  public final AppCompatTextView partnersTitleTv;

  private ViewPartnersItemBinding(@NonNull View rootView, @NonNull RecyclerView partnersRv,
      @NonNull AppCompatTextView partnersTitleTv) {
    this.rootView = rootView;
    this.partnersRv = partnersRv;
    this.partnersTitleTv = partnersTitleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPartnersItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it still names the child that
    // was not found.
    int id;
    // Each failed lookup breaks out of this block to the shared error path below. Example: if
    // partnersRv resolves but partnersTitleTv does not, id is left at R.id.partnersTitleTv and the
    // exception names that resource.
    missingId: {
      id = R.id.partnersRv;
      RecyclerView partnersRv = ViewBindings.findChildViewById(rootView, id);
      if (partnersRv == null) {
        break missingId;
      }

      id = R.id.partnersTitleTv;
      AppCompatTextView partnersTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (partnersTitleTv == null) {
        break missingId;
      }

      return new ViewPartnersItemBinding(rootView, partnersRv, partnersTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewPartnersItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent must be non-null because the layout goes straight into it and is then used as the
    // root.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the new views to parent, so bind searches parent itself
    // rather than a separately returned view.
    inflater.inflate(R.layout.view_partners_item, parent);
    return bind(parent);
  }
}
