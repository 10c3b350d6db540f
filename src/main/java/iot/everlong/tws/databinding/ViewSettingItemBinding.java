/*
 * Wraps a settings row: an action text view, a divider, and left and right text views, all
 * children of a supplied root. bind resolves the four children by id, in declaration order. It
 * stops at the first id that is absent and throws an exception naming that id's resource. inflate
 * places the layout directly into the caller's parent and binds against that parent, so getRoot
 * returns the parent and not a fresh view.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

import java.util.Objects;

public final class ViewSettingItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView btnActivate;

  @NonNull
  public final View dividerIv;

  @NonNull
  public final TextView leftTextTv;

  @NonNull
  public final TextView rightTextTv;

  private ViewSettingItemBinding(@NonNull View rootView, @NonNull AppCompatTextView btnActivate,
      @NonNull View dividerIv, @NonNull TextView leftTextTv, @NonNull TextView rightTextTv) {
    this.rootView = rootView;
    this.btnActivate = btnActivate;
    this.dividerIv = dividerIv;
    this.leftTextTv = leftTextTv;
    this.rightTextTv = rightTextTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * All four lookups must succeed before the constructor runs, so a returned binding never holds a
   * null field. The order of the checks decides which id is reported when several are missing. If
   * both divider_iv and right_text_tv are absent, only divider_iv is named.
   */
  @NonNull
  public static ViewSettingItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_activate;
      AppCompatTextView btnActivate = ViewBindings.findChildViewById(rootView, id);
      if (btnActivate == null) {
        break missingId;
      }

      id = R.id.divider_iv;
      View dividerIv = ViewBindings.findChildViewById(rootView, id);
      if (dividerIv == null) {
        break missingId;
      }

      id = R.id.left_text_tv;
      TextView leftTextTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTextTv == null) {
        break missingId;
      }

      id = R.id.right_text_tv;
      TextView rightTextTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTextTv == null) {
        break missingId;
      }

      // Reached only when every lookup above found a view. rootView is kept as a plain View with
      // no cast.
      return new ViewSettingItemBinding(rootView, btnActivate, dividerIv, leftTextTv,
          rightTextTv);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewSettingItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Without a parent there would be nowhere to attach the inflated views and nothing to bind
    // against.
    Objects.requireNonNull(parent, "parent");
    // This attaches to parent, so the child views become direct descendants of parent and are
    // found by bind below.
    inflater.inflate(R.layout.view_setting_item, parent);
    return bind(parent);
  }
}
