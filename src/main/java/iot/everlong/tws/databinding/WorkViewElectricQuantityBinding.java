/*
 * Binds a layout that is inflated straight into a caller's ViewGroup instead of into a root of its
 * own. inflate adds the layout's views to the parent and then binds the parent itself. As a
 * result, getRoot returns that parent, and bind searches all of the parent's descendants for the
 * three views by id. A missing view stops bind with a NullPointerException naming its id.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

import java.util.Objects;

public final class WorkViewElectricQuantityBinding implements ViewBinding {
  /**
   * Held as a plain View with no cast, since the root is whatever container was passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView electricIv;

  @NonNull
  public final AppCompatTextView electricValueTv;

  @NonNull
  public final AppCompatTextView nameTv;

  private WorkViewElectricQuantityBinding(@NonNull View rootView,
      @NonNull AppCompatImageView electricIv, @NonNull AppCompatTextView electricValueTv,
      @NonNull AppCompatTextView nameTv) {
    this.rootView = rootView;
    this.electricIv = electricIv;
    this.electricValueTv = electricValueTv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkViewElectricQuantityBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here, before inflation, with a NullPointerException whose message is
    // "parent".
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the layout's views to parent, which is why there is no
    // separate addView step and why parent is what gets bound.
    inflater.inflate(R.layout.work_view_electric_quantity, parent);
    return bind(parent);
  }

  @NonNull
  public static WorkViewElectricQuantityBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which names it in the exception below.
    int id;
    // The first descendant of parent with a matching id is taken, even one that did not come from
    // this layout.
    missingId: {
      id = R.id.electric_iv;
      AppCompatImageView electricIv = ViewBindings.findChildViewById(rootView, id);
      if (electricIv == null) {
        break missingId;
      }

      id = R.id.electric_value_tv;
      AppCompatTextView electricValueTv = ViewBindings.findChildViewById(rootView, id);
      if (electricValueTv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      return new WorkViewElectricQuantityBinding(rootView, electricIv, electricValueTv, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
