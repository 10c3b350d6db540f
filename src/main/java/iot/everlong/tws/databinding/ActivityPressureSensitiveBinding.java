/*
 * Collects the views of the activity_pressure_sensitive layout, rooted at a ConstraintLayout, into
 * typed final fields. There are two matching sets, left and right, each made of a container, a
 * hint text, a seek bar and a value text, plus one more text view. Both inflate overloads create
 * the view tree and pass it to bind. bind finds the nine children by ID in a fixed order and
 * builds the object through the private constructor. It throws if any child is missing.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class ActivityPressureSensitiveBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat leftContainer;

  @NonNull
  public final AppCompatTextView leftHintTv;

  /**
   * Only a reference to the framework SeekBar; its range, progress and listeners are not touched
   * by this class.
   */
  @NonNull
  public final SeekBar leftSeekBar;

  @NonNull
  public final AppCompatTextView leftValueTv;

  /**
   * Typed as AppCompatTextView, so callers get text view methods on it without a cast.
   */
  @NonNull
  public final AppCompatTextView reverseDefaultBtn;

  @NonNull
  public final LinearLayoutCompat rightContainer;

  @NonNull
  public final AppCompatTextView rightHintTv;

  @NonNull
  public final SeekBar rightSeekBar;

  @NonNull
  public final AppCompatTextView rightValueTv;

  /**
   * Reachable only from bind, after every view has been found.
   */
  private ActivityPressureSensitiveBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat leftContainer, @NonNull AppCompatTextView leftHintTv,
      @NonNull SeekBar leftSeekBar, @NonNull AppCompatTextView leftValueTv,
      @NonNull AppCompatTextView reverseDefaultBtn, @NonNull LinearLayoutCompat rightContainer,
      @NonNull AppCompatTextView rightHintTv, @NonNull SeekBar rightSeekBar,
      @NonNull AppCompatTextView rightValueTv) {
    this.rootView = rootView;
    this.leftContainer = leftContainer;
    this.leftHintTv = leftHintTv;
    this.leftSeekBar = leftSeekBar;
    this.leftValueTv = leftValueTv;
    this.reverseDefaultBtn = reverseDefaultBtn;
    this.rightContainer = rightContainer;
    this.rightHintTv = rightHintTv;
    this.rightSeekBar = rightSeekBar;
    this.rightValueTv = rightValueTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPressureSensitiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params are not built for the root, so its layout_ attributes from the
    // XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPressureSensitiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step; a non-null parent is passed only so the root gets
    // matching layout params.
    View root = inflater.inflate(R.layout.activity_pressure_sensitive, parent, false);
    // Passing true with a null parent fails at addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPressureSensitiveBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID before searching, so a break leaves id naming the view that was
    // not found.
    missingId: {
      id = R.id.leftContainer;
      LinearLayoutCompat leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.leftHintTv;
      AppCompatTextView leftHintTv = ViewBindings.findChildViewById(rootView, id);
      if (leftHintTv == null) {
        break missingId;
      }

      id = R.id.leftSeekBar;
      SeekBar leftSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (leftSeekBar == null) {
        break missingId;
      }

      id = R.id.leftValueTv;
      AppCompatTextView leftValueTv = ViewBindings.findChildViewById(rootView, id);
      if (leftValueTv == null) {
        break missingId;
      }

      id = R.id.reverseDefaultBtn;
      AppCompatTextView reverseDefaultBtn = ViewBindings.findChildViewById(rootView, id);
      if (reverseDefaultBtn == null) {
        break missingId;
      }

      id = R.id.rightContainer;
      LinearLayoutCompat rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.rightHintTv;
      AppCompatTextView rightHintTv = ViewBindings.findChildViewById(rootView, id);
      if (rightHintTv == null) {
        break missingId;
      }

      id = R.id.rightSeekBar;
      SeekBar rightSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (rightSeekBar == null) {
        break missingId;
      }

      id = R.id.rightValueTv;
      AppCompatTextView rightValueTv = ViewBindings.findChildViewById(rootView, id);
      if (rightValueTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityPressureSensitiveBinding((ConstraintLayout) rootView, leftContainer,
          leftHintTv, leftSeekBar, leftValueTv, reverseDefaultBtn, rightContainer, rightHintTv,
          rightSeekBar, rightValueTv);
    }
    // Only the first missing ID is reported. For example, if both rightHintTv and rightValueTv are
    // absent, the message names rightHintTv, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
