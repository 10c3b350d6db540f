/*
 * Binds activity_custom_view: two CircleControlView instances, a TabLayout, a SeekBar with its
 * label and hint, several text buttons, and nested ConstraintLayout and LinearLayoutCompat
 * containers. bind looks up all fifteen required views in a fixed order and stops at the first
 * missing one with a NullPointerException that names it. Only after every lookup succeeds does it
 * construct the binding, whose fields are final. The constructor is private, so bind, called
 * directly or through inflate, is the only way to obtain an instance.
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

import com.google.android.material.tabs.TabLayout;

import iot.everlong.tws.R;
import iot.everlong.tws.custom.view.CircleControlView;
import iot.everlong.tws.view.TitleView;

public final class ActivityCustomViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView closeBtn;

  /**
   * This is a ConstraintLayout found by ID below the root, separate from rootView, which is what
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView fadeInFaceOutHintTv;

  @NonNull
  public final LinearLayoutCompat fadeInFaceOutLayout;

  @NonNull
  public final SeekBar fadeInFaceOutSeekBar;

  @NonNull
  public final AppCompatTextView fadeInFadeOutTv;

  /**
   * leftEarView and rightEarView share the CircleControlView type and are told apart only by their
   * IDs.
   */
  @NonNull
  public final CircleControlView leftEarView;

  @NonNull
  public final TabLayout noiseTab;

  @NonNull
  public final AppCompatTextView reverseDefaultBtn;

  @NonNull
  public final CircleControlView rightEarView;

  @NonNull
  public final AppCompatTextView saveBtn;

  @NonNull
  public final AppCompatTextView strongWindDownBtn;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final AppCompatTextView weakWindDownBtn;

  @NonNull
  public final ConstraintLayout windDownContainer;

  /**
   * Private, so instances come only from bind, which passes a non-null view found under rootView
   * for every argument.
   */
  private ActivityCustomViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView closeBtn, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView fadeInFaceOutHintTv,
      @NonNull LinearLayoutCompat fadeInFaceOutLayout, @NonNull SeekBar fadeInFaceOutSeekBar,
      @NonNull AppCompatTextView fadeInFadeOutTv, @NonNull CircleControlView leftEarView,
      @NonNull TabLayout noiseTab, @NonNull AppCompatTextView reverseDefaultBtn,
      @NonNull CircleControlView rightEarView, @NonNull AppCompatTextView saveBtn,
      @NonNull AppCompatTextView strongWindDownBtn, @NonNull TitleView titleView,
      @NonNull AppCompatTextView weakWindDownBtn, @NonNull ConstraintLayout windDownContainer) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.contentLayout = contentLayout;
    this.fadeInFaceOutHintTv = fadeInFaceOutHintTv;
    this.fadeInFaceOutLayout = fadeInFaceOutLayout;
    this.fadeInFaceOutSeekBar = fadeInFaceOutSeekBar;
    this.fadeInFadeOutTv = fadeInFadeOutTv;
    this.leftEarView = leftEarView;
    this.noiseTab = noiseTab;
    this.reverseDefaultBtn = reverseDefaultBtn;
    this.rightEarView = rightEarView;
    this.saveBtn = saveBtn;
    this.strongWindDownBtn = strongWindDownBtn;
    this.titleView = titleView;
    this.weakWindDownBtn = weakWindDownBtn;
    this.windDownContainer = windDownContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The optional attach below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_custom_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    // All fifteen lookups are required and no field is nullable, so a layout lacking any of these
    // IDs cannot be bound by this class.
    missingId: {
      id = R.id.closeBtn;
      AppCompatTextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.fadeInFaceOutHintTv;
      AppCompatTextView fadeInFaceOutHintTv = ViewBindings.findChildViewById(rootView, id);
      if (fadeInFaceOutHintTv == null) {
        break missingId;
      }

      id = R.id.fadeInFaceOutLayout;
      LinearLayoutCompat fadeInFaceOutLayout = ViewBindings.findChildViewById(rootView, id);
      if (fadeInFaceOutLayout == null) {
        break missingId;
      }

      // SeekBar here is the framework android.widget type, so the view found under this ID must be
      // that class or extend it.
      id = R.id.fadeInFaceOutSeekBar;
      SeekBar fadeInFaceOutSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (fadeInFaceOutSeekBar == null) {
        break missingId;
      }

      id = R.id.fadeInFadeOutTv;
      AppCompatTextView fadeInFadeOutTv = ViewBindings.findChildViewById(rootView, id);
      if (fadeInFadeOutTv == null) {
        break missingId;
      }

      id = R.id.leftEarView;
      // The assignment throws ClassCastException if the view with this ID is not a
      // CircleControlView.
      CircleControlView leftEarView = ViewBindings.findChildViewById(rootView, id);
      if (leftEarView == null) {
        break missingId;
      }

      id = R.id.noiseTab;
      TabLayout noiseTab = ViewBindings.findChildViewById(rootView, id);
      if (noiseTab == null) {
        break missingId;
      }

      id = R.id.reverseDefaultBtn;
      AppCompatTextView reverseDefaultBtn = ViewBindings.findChildViewById(rootView, id);
      if (reverseDefaultBtn == null) {
        break missingId;
      }

      id = R.id.rightEarView;
      CircleControlView rightEarView = ViewBindings.findChildViewById(rootView, id);
      if (rightEarView == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      AppCompatTextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.strongWindDownBtn;
      AppCompatTextView strongWindDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (strongWindDownBtn == null) {
        break missingId;
      }

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.weakWindDownBtn;
      AppCompatTextView weakWindDownBtn = ViewBindings.findChildViewById(rootView, id);
      if (weakWindDownBtn == null) {
        break missingId;
      }

      id = R.id.windDownContainer;
      ConstraintLayout windDownContainer = ViewBindings.findChildViewById(rootView, id);
      if (windDownContainer == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches the field order.
      // Swapping two arguments of the same type, such as the AppCompatTextView buttons, would
      // still compile but would bind the wrong views.
      return new ActivityCustomViewBinding((ConstraintLayout) rootView, closeBtn, contentLayout,
          fadeInFaceOutHintTv, fadeInFaceOutLayout, fadeInFaceOutSeekBar, fadeInFadeOutTv,
          leftEarView, noiseTab, reverseDefaultBtn, rightEarView, saveBtn, strongWindDownBtn,
          titleView, weakWindDownBtn, windDownContainer);
    }
    // Example: if noiseTab is missing, closeBtn through leftEarView are found first, id is
    // R.id.noiseTab at the break, and the exception names noiseTab. The later views are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
