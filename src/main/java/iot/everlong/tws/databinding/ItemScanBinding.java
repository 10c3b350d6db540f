/*
 * Binds one row of the scan list: a RelativeLayout root holding the AppCompatButton linkButton and
 * three TextViews, addrText, nameText and rssiText. Calling bind on a freshly inflated or existing
 * row finds all four children once. Callers can then set texts and the button listener through the
 * public fields.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class ItemScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton linkButton;

  @NonNull
  public final TextView addrText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView rssiText;

  private ItemScanBinding(@NonNull RelativeLayout rootView, @NonNull AppCompatButton linkButton,
      @NonNull TextView addrText, @NonNull TextView nameText, @NonNull TextView rssiText) {
    this.rootView = rootView;
    this.linkButton = linkButton;
    this.addrText = addrText;
    this.nameText = nameText;
    this.rssiText = rssiText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the root element get no container to build
    // layout parameters from. A root meant for a container needs the three-argument form with that
    // container as parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps parent only as the source of layout parameters. The addView below
    // attaches it and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanBinding bind(@NonNull View rootView) {
    int id;
    // Checks run linkbt, tvAddr, tvName, tvRssi in that order. If both tvName and tvRssi are
    // absent, the thrown message names only tvName.
    missingId: {
      AppCompatButton linkButton = ViewBindings.findChildViewById(rootView, R.id.linkbt);
      if (linkButton == null) {
        id = R.id.linkbt;
        break missingId;
      }

      TextView addrText = ViewBindings.findChildViewById(rootView, R.id.tvAddr);
      if (addrText == null) {
        id = R.id.tvAddr;
        break missingId;
      }

      TextView nameText = ViewBindings.findChildViewById(rootView, R.id.tvName);
      if (nameText == null) {
        id = R.id.tvName;
        break missingId;
      }

      TextView rssiText = ViewBindings.findChildViewById(rootView, R.id.tvRssi);
      if (rssiText == null) {
        id = R.id.tvRssi;
        break missingId;
      }

      // Reached only when all four lookups returned non-null views, which matches the @NonNull
      // contract on every field.
      return new ItemScanBinding((RelativeLayout) rootView, linkButton, addrText, nameText,
          rssiText);
    }
    // Every break in the block above assigns id first, so the name looked up here is always that
    // of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
