/*
 * Binds a reply input bar made of an edit field and a send text view. inflate adds the layout's
 * content into a required parent and binds that parent, so the parent is the root getRoot returns.
 * bind looks up the edit field before the send view and builds the binding only if both are found.
 */
package com.zallenex.android.discussion.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zallenex.android.discussion.R;

import java.util.Objects;

public final class DisViewReplyInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatEditText replyInputEdt;

  /**
   * Fetched as a text view, not a Button, so bind only requires an AppCompatTextView with this ID.
   */
  @NonNull
  public final AppCompatTextView sendBtn;

  private DisViewReplyInputBinding(@NonNull View rootView,
      @NonNull AppCompatEditText replyInputEdt, @NonNull AppCompatTextView sendBtn) {
    this.rootView = rootView;
    this.replyInputEdt = replyInputEdt;
    this.sendBtn = sendBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DisViewReplyInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails with the message "parent" on null, since the layout must be attached somewhere to be
    // bound.
    Objects.requireNonNull(parent, "parent");
    // Attaches the content to parent, and the following bind works on parent rather than on the
    // inflated view.
    inflater.inflate(R.layout.dis_view_reply_input, parent);
    return bind(parent);
  }

  @NonNull
  public static DisViewReplyInputBinding bind(@NonNull View rootView) {
    int id;
    // Lookups set id first, so after a break it names the first view not found. reply_input_edt is
    // checked before send_btn.
    missingId: {
      id = R.id.reply_input_edt;
      AppCompatEditText replyInputEdt = ViewBindings.findChildViewById(rootView, id);
      if (replyInputEdt == null) {
        break missingId;
      }

      id = R.id.send_btn;
      AppCompatTextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      return new DisViewReplyInputBinding(rootView, replyInputEdt, sendBtn);
    }
    // Only a failed lookup leads here. The resource name of the missing ID is put into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
