/*
 * Binds the three image views of the avatar layout, which is inflated straight into a caller-given
 * parent instead of into a root of its own. inflate adds the layout's children to parent and then
 * passes parent to bind, so parent itself becomes the binding's root. bind looks each view up by
 * id in a fixed order and either builds the binding with all three or throws a
 * NullPointerException.
 */
package com.zallenex.android.user.api.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.user.api.R;

import java.util.Objects;

public final class UserViewAvatarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView avatarIv;

  @NonNull
  public final AppCompatImageView avatarSkinIv;

  @NonNull
  public final AppCompatImageView vMarkIv;

  private UserViewAvatarBinding(@NonNull View rootView, @NonNull AppCompatImageView avatarIv,
      @NonNull AppCompatImageView avatarSkinIv, @NonNull AppCompatImageView vMarkIv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.avatarSkinIv = avatarSkinIv;
    this.vMarkIv = vMarkIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is required because the layout is inflated into it; a null parent fails at once with
   * a NullPointerException whose message is "parent".
   */
  @NonNull
  public static UserViewAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.user_view_avatar, parent);
    return bind(parent);
  }

  @NonNull
  public static UserViewAvatarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still set to the view that was missing, so
    // only the first absent view is reported below.
    missingId: {
      id = R.id.avatar_iv;
      AppCompatImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.avatar_skin_iv;
      AppCompatImageView avatarSkinIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarSkinIv == null) {
        break missingId;
      }

      id = R.id.v_mark_iv;
      AppCompatImageView vMarkIv = ViewBindings.findChildViewById(rootView, id);
      if (vMarkIv == null) {
        break missingId;
      }

      return new UserViewAvatarBinding(rootView, avatarIv, avatarSkinIv, vMarkIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
