/*
 * Binds the dialog_privacy layout, a RelativeLayout root holding four texts: a title, a message,
 * and a negative and a positive choice. inflate builds the tree and passes it to bind. bind looks
 * the texts up in a fixed order and throws on the first one it cannot find, so all four fields of
 * a returned binding are set.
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

public final class DialogPrivacyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView titlePrivacy;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final TextView negativeTv;

  @NonNull
  public final TextView positiveTv;

  private DialogPrivacyBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView titlePrivacy, @NonNull TextView messageTv, @NonNull TextView negativeTv,
      @NonNull TextView positiveTv) {
    this.rootView = rootView;
    this.titlePrivacy = titlePrivacy;
    this.messageTv = messageTv;
    this.negativeTv = negativeTv;
    this.positiveTv = positiveTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPrivacyBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // Each field is named differently from its layout id, for example messageTv comes from
      // tv_dialog_privacy_message, so the id names are what the layout file must match.
      id = R.id.titleprivacy;
      TextView titlePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (titlePrivacy == null) {
        break missingId;
      }

      // If the title is found but this message view is not, id holds tv_dialog_privacy_message at
      // the break, and the exception names it.
      id = R.id.tv_dialog_privacy_message;
      TextView messageTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTv == null) {
        break missingId;
      }

      id = R.id.tv_dialog_privacy_negative;
      TextView negativeTv = ViewBindings.findChildViewById(rootView, id);
      if (negativeTv == null) {
        break missingId;
      }

      id = R.id.tv_dialog_privacy_positive;
      TextView positiveTv = ViewBindings.findChildViewById(rootView, id);
      if (positiveTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new DialogPrivacyBinding((RelativeLayout) rootView, titlePrivacy, messageTv,
          negativeTv, positiveTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
