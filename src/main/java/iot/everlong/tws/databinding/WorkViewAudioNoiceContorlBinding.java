/*
 * Binds the work_view_audio_noice_contorl layout, whose LinearLayout root holds two
 * FuncRadioControlView children, to typed fields. inflate creates the view tree and passes it to
 * bind. bind finds both children by id and calls the private constructor only if both are present;
 * otherwise it throws a NullPointerException naming the first one absent.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;
import iot.everlong.tws.view.FuncRadioControlView;

public final class WorkViewAudioNoiceContorlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FuncRadioControlView noiseReductionControl;

  @NonNull
  public final FuncRadioControlView spaceControl;

  private WorkViewAudioNoiceContorlBinding(@NonNull LinearLayout rootView,
      @NonNull FuncRadioControlView noiseReductionControl,
      @NonNull FuncRadioControlView spaceControl) {
    this.rootView = rootView;
    this.noiseReductionControl = noiseReductionControl;
    this.spaceControl = spaceControl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkViewAudioNoiceContorlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkViewAudioNoiceContorlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the returned view is the layout root; any attaching is done by
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.work_view_audio_noice_contorl, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkViewAudioNoiceContorlBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which names it in the exception below.
    int id;
    // noise_reduction_control is checked first, so if both views are missing the error names it.
    missingId: {
      id = R.id.noise_reduction_control;
      FuncRadioControlView noiseReductionControl = ViewBindings.findChildViewById(rootView, id);
      if (noiseReductionControl == null) {
        break missingId;
      }

      id = R.id.space_control;
      FuncRadioControlView spaceControl = ViewBindings.findChildViewById(rootView, id);
      if (spaceControl == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new WorkViewAudioNoiceContorlBinding((LinearLayout) rootView, noiseReductionControl,
          spaceControl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
