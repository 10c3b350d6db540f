/*
 * Binds a welcome-ad area made of a countdown-style text view and a ViewStub for media, both found
 * under a given root. bind fetches the two children by id and fails fast, naming the first one
 * missing. inflate drops the layout into the given parent and binds that parent.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

import java.util.Objects;

public final class ViewWelcomeAdBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView durationTv;

  /**
   * This keeps the stub object itself. Once the stub is inflated it removes itself from the
   * hierarchy, so this field no longer points at a view on screen; the replacement view must be
   * taken from that inflation.
   */
  @NonNull
  public final ViewStub mediaViewStub;

  private ViewWelcomeAdBinding(@NonNull View rootView, @NonNull AppCompatTextView durationTv,
      @NonNull ViewStub mediaViewStub) {
    this.rootView = rootView;
    this.durationTv = durationTv;
    this.mediaViewStub = mediaViewStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWelcomeAdBinding bind(@NonNull View rootView) {
    // Holds the id being looked up. When a lookup fails it still names that id, which the error
    // path needs.
    int id;
    missingId: {
      id = R.id.duration_tv;
      AppCompatTextView durationTv = ViewBindings.findChildViewById(rootView, id);
      if (durationTv == null) {
        break missingId;
      }

      id = R.id.media_view_stub;
      // The stub must still be in the hierarchy at bind time. An already-inflated stub is no
      // longer found under this id, and bind then throws for media_view_stub.
      ViewStub mediaViewStub = ViewBindings.findChildViewById(rootView, id);
      if (mediaViewStub == null) {
        break missingId;
      }

      return new ViewWelcomeAdBinding(rootView, durationTv, mediaViewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewWelcomeAdBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaches to parent, which then serves as the root searched in bind.
    inflater.inflate(R.layout.view_welcome_ad, parent);
    return bind(parent);
  }
}
