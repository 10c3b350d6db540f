/*
 * Collects the views of the activity_set layout, a LinearLayout root, into typed final fields: one
 * CheckBox, three EditTexts, a back ImageView and two TextViews. Callers get the object from an
 * inflate overload or by binding an already inflated root. Every path goes through bind, which
 * finds all seven children by ID in a fixed order. It throws on the first one that is missing.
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

public final class ActivitySetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CheckBox despite its name, so its state is read and set through CheckBox methods.
   */
  @NonNull
  public final CheckBox batteryBoxImg;

  @NonNull
  public final EditText editSnl;

  @NonNull
  public final EditText editSnm;

  @NonNull
  public final EditText editSnr;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView loadDataView;

  @NonNull
  public final TextView saveTv;

  /**
   * Private; bind calls it only after every lookup returned a view.
   */
  private ActivitySetBinding(@NonNull LinearLayout rootView, @NonNull CheckBox batteryBoxImg,
      @NonNull EditText editSnl, @NonNull EditText editSnm, @NonNull EditText editSnr,
      @NonNull ImageView ivBack, @NonNull TextView loadDataView, @NonNull TextView saveTv) {
    this.rootView = rootView;
    this.batteryBoxImg = batteryBoxImg;
    this.editSnl = editSnl;
    this.editSnm = editSnm;
    this.editSnr = editSnr;
    this.ivBack = ivBack;
    this.loadDataView = loadDataView;
    this.saveTv = saveTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent is used only to build layout params for the
    // root.
    View root = inflater.inflate(R.layout.activity_set, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search so that after a break it names the view that was not found.
    missingId: {
      id = R.id.batteryboximg;
      CheckBox batteryBoxImg = ViewBindings.findChildViewById(rootView, id);
      if (batteryBoxImg == null) {
        break missingId;
      }

      id = R.id.editsnl;
      EditText editSnl = ViewBindings.findChildViewById(rootView, id);
      if (editSnl == null) {
        break missingId;
      }

      id = R.id.editsnm;
      EditText editSnm = ViewBindings.findChildViewById(rootView, id);
      if (editSnm == null) {
        break missingId;
      }

      id = R.id.editsnr;
      EditText editSnr = ViewBindings.findChildViewById(rootView, id);
      if (editSnr == null) {
        break missingId;
      }

      // The same iv_back ID is bound as AppCompatImageView by ActivityNewMoreBinding; here it only
      // has to be an ImageView, which that type extends.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The ID loaddata differs from the field name loadDataView; the layout must declare the ID
      // spelling.
      id = R.id.loaddata;
      TextView loadDataView = ViewBindings.findChildViewById(rootView, id);
      if (loadDataView == null) {
        break missingId;
      }

      id = R.id.savetv;
      TextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      // Throws a ClassCastException if the layout root is not a LinearLayout.
      return new ActivitySetBinding((LinearLayout) rootView, batteryBoxImg, editSnl, editSnm,
          editSnr, ivBack, loadDataView, saveTv);
    }
    // Names only the first missing view; for example, with editsnm and savetv both absent, the
    // message names editsnm.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
