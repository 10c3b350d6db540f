/*
 * Binds activity_factset, whose root is a LinearLayout rather than a ConstraintLayout, so getRoot
 * and the cast in bind use that type. bind finds a CheckBox, three EditTexts, an ImageView and two
 * TextViews by ID. It fails with a NullPointerException naming the first one that is absent.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class ActivityFactsetBinding implements ViewBinding {
  /**
   * This is the root of the layout, returned by getRoot as a LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox batteryboximg;

  /**
   * editsnl, editsnm and editsnr share the EditText type and differ only by ID. bind passes them
   * to the constructor in that order.
   */
  @NonNull
  public final EditText editsnl;

  @NonNull
  public final EditText editsnm;

  @NonNull
  public final EditText editsnr;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView loaddata;

  @NonNull
  public final TextView savetv;

  private ActivityFactsetBinding(@NonNull LinearLayout rootView, @NonNull CheckBox batteryboximg,
      @NonNull EditText editsnl, @NonNull EditText editsnm, @NonNull EditText editsnr,
      @NonNull ImageView ivBack, @NonNull TextView loaddata, @NonNull TextView savetv) {
    this.rootView = rootView;
    this.batteryboximg = batteryboximg;
    this.editsnl = editsnl;
    this.editsnm = editsnm;
    this.editsnr = editsnr;
    this.ivBack = ivBack;
    this.loaddata = loaddata;
    this.savetv = savetv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFactsetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFactsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters to the inflater. Attaching is done below when
    // asked for, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_factset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFactsetBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.batteryboximg;
      CheckBox batteryboximg = ViewBindings.findChildViewById(rootView, id);
      if (batteryboximg == null) {
        break missingId;
      }

      id = R.id.editsnl;
      EditText editsnl = ViewBindings.findChildViewById(rootView, id);
      if (editsnl == null) {
        break missingId;
      }

      id = R.id.editsnm;
      EditText editsnm = ViewBindings.findChildViewById(rootView, id);
      if (editsnm == null) {
        break missingId;
      }

      id = R.id.editsnr;
      EditText editsnr = ViewBindings.findChildViewById(rootView, id);
      if (editsnr == null) {
        break missingId;
      }

      // The field ivBack is filled from the ID iv_back. The lookup goes by ID, so renaming the
      // field alone does not change which view is found.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.loaddata;
      TextView loaddata = ViewBindings.findChildViewById(rootView, id);
      if (loaddata == null) {
        break missingId;
      }

      id = R.id.savetv;
      TextView savetv = ViewBindings.findChildViewById(rootView, id);
      if (savetv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new ActivityFactsetBinding((LinearLayout) rootView, batteryboximg, editsnl, editsnm,
          editsnr, ivBack, loaddata, savetv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
