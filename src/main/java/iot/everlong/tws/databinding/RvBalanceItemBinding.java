/*
 * Binds one list row: a ConstraintLayout root holding the SeekBar gainSeekBar and five
 * AppCompatTextViews, addText, minusText, frequencyText, gainText and qValueText. Rows are
 * inflated through either inflate overload or bound from an existing view. bind locates all six
 * children up front and either returns a fully populated binding or throws, naming the first
 * missing ID.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class RvBalanceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addText;

  @NonNull
  public final AppCompatTextView frequencyText;

  /**
   * The only non-text child. Its progress range and listener are not set here, so callers
   * configure them after binding.
   */
  @NonNull
  public final SeekBar gainSeekBar;

  @NonNull
  public final AppCompatTextView gainText;

  @NonNull
  public final AppCompatTextView minusText;

  @NonNull
  public final AppCompatTextView qValueText;

  private RvBalanceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView addText, @NonNull AppCompatTextView frequencyText,
      @NonNull SeekBar gainSeekBar, @NonNull AppCompatTextView gainText,
      @NonNull AppCompatTextView minusText, @NonNull AppCompatTextView qValueText) {
    this.rootView = rootView;
    this.addText = addText;
    this.frequencyText = frequencyText;
    this.gainSeekBar = gainSeekBar;
    this.gainText = gainText;
    this.minusText = minusText;
    this.qValueText = qValueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvBalanceItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root element's layout_ attributes have no container to build layout
    // parameters from. Rows placed in a container should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvBalanceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent only as the source of layout parameters. The addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_balance_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvBalanceItemBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run from addTv first to qValueTv last. For example, if gainTv is missing, addTv,
    // frequencyTv and gainSeekBar were found, gainTv's ID is recorded, and minusTv and qValueTv
    // are never searched.
    missingId: {
      AppCompatTextView addText = ViewBindings.findChildViewById(rootView, R.id.addTv);
      if (addText == null) {
        id = R.id.addTv;
        break missingId;
      }

      AppCompatTextView frequencyText = ViewBindings.findChildViewById(rootView, R.id.frequencyTv);
      if (frequencyText == null) {
        id = R.id.frequencyTv;
        break missingId;
      }

      SeekBar gainSeekBar = ViewBindings.findChildViewById(rootView, R.id.gainSeekBar);
      if (gainSeekBar == null) {
        id = R.id.gainSeekBar;
        break missingId;
      }

      AppCompatTextView gainText = ViewBindings.findChildViewById(rootView, R.id.gainTv);
      if (gainText == null) {
        id = R.id.gainTv;
        break missingId;
      }

      AppCompatTextView minusText = ViewBindings.findChildViewById(rootView, R.id.minusTv);
      if (minusText == null) {
        id = R.id.minusTv;
        break missingId;
      }

      AppCompatTextView qValueText = ViewBindings.findChildViewById(rootView, R.id.qValueTv);
      if (qValueText == null) {
        id = R.id.qValueTv;
        break missingId;
      }

      // Reached only with every child found. The root must be a ConstraintLayout, or the cast
      // throws ClassCastException.
      return new RvBalanceItemBinding((ConstraintLayout) rootView, addText, frequencyText,
          gainSeekBar, gainText, minusText, qValueText);
    }
    // The recorded ID becomes a readable name, ending for example in id/gainTv, so the
    // NullPointerException message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
