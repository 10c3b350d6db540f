/*
 * Binds the rv_balance_eq_item layout: a ConstraintLayout root holding a nested RecyclerView, the
 * FrameLayout rvContainer, and six AppCompatTextViews. Those six act as labels, buttons and a
 * total gain text. Either inflate overload inflates the layout and passes the root to bind. bind
 * resolves all eight children in a fixed order and either returns a complete binding or throws, so
 * no field is null on a returned instance.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class RvBalanceEqItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A RecyclerView inside this item, separate from any outer list. It needs its own adapter and
   * layout manager before it shows anything.
   */
  @NonNull
  public final RecyclerView balanceRecycler;

  @NonNull
  public final AppCompatTextView customBalanceButton;

  @NonNull
  public final AppCompatTextView frequencyLabel;

  @NonNull
  public final AppCompatTextView gainLabel;

  @NonNull
  public final AppCompatTextView qValueLabel;

  @NonNull
  public final AppCompatTextView reverseBalanceButton;

  @NonNull
  public final FrameLayout rvContainer;

  @NonNull
  public final AppCompatTextView totalGainText;

  private RvBalanceEqItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView balanceRecycler, @NonNull AppCompatTextView customBalanceButton,
      @NonNull AppCompatTextView frequencyLabel, @NonNull AppCompatTextView gainLabel,
      @NonNull AppCompatTextView qValueLabel, @NonNull AppCompatTextView reverseBalanceButton,
      @NonNull FrameLayout rvContainer, @NonNull AppCompatTextView totalGainText) {
    this.rootView = rootView;
    this.balanceRecycler = balanceRecycler;
    this.customBalanceButton = customBalanceButton;
    this.frequencyLabel = frequencyLabel;
    this.gainLabel = gainLabel;
    this.qValueLabel = qValueLabel;
    this.reverseBalanceButton = reverseBalanceButton;
    this.rvContainer = rvContainer;
    this.totalGainText = totalGainText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvBalanceEqItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, layout_ attributes on the root element have no container to produce layout
    // parameters. A root meant for a RecyclerView should go through the three-argument overload
    // with that RecyclerView as parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvBalanceEqItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps parent only as the source of layout parameters. The addView below needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.rv_balance_eq_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvBalanceEqItemBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in declaration order. The first null one sets id and leaves the block,
    // so later views are not checked; for example, customBalanceBtn would be reported when
    // balanceRv exists.
    missingId: {
      RecyclerView balanceRecycler = ViewBindings.findChildViewById(rootView, R.id.balanceRv);
      if (balanceRecycler == null) {
        id = R.id.balanceRv;
        break missingId;
      }

      AppCompatTextView customBalanceButton = ViewBindings.findChildViewById(rootView,
          R.id.customBalanceBtn);
      if (customBalanceButton == null) {
        id = R.id.customBalanceBtn;
        break missingId;
      }

      AppCompatTextView frequencyLabel = ViewBindings.findChildViewById(rootView,
          R.id.frequencyLabelTv);
      if (frequencyLabel == null) {
        id = R.id.frequencyLabelTv;
        break missingId;
      }

      AppCompatTextView gainLabel = ViewBindings.findChildViewById(rootView, R.id.gainLabelTv);
      if (gainLabel == null) {
        id = R.id.gainLabelTv;
        break missingId;
      }

      AppCompatTextView qValueLabel = ViewBindings.findChildViewById(rootView, R.id.qValueLabelTv);
      if (qValueLabel == null) {
        id = R.id.qValueLabelTv;
        break missingId;
      }

      AppCompatTextView reverseBalanceButton = ViewBindings.findChildViewById(rootView,
          R.id.reverseBalanceBtn);
      if (reverseBalanceButton == null) {
        id = R.id.reverseBalanceBtn;
        break missingId;
      }

      // rvContainer is the only FrameLayout lookup. findChildViewById is generic, so a view with
      // this ID but of another type would surface as a ClassCastException at this assignment, not
      // as the missing-view error.
      FrameLayout rvContainer = ViewBindings.findChildViewById(rootView, R.id.rvContainer);
      if (rvContainer == null) {
        id = R.id.rvContainer;
        break missingId;
      }

      AppCompatTextView totalGainText = ViewBindings.findChildViewById(rootView, R.id.totalGainTv);
      if (totalGainText == null) {
        id = R.id.totalGainTv;
        break missingId;
      }

      // Reached only after all eight views were found. The root cast requires a ConstraintLayout
      // at the top of the layout.
      return new RvBalanceEqItemBinding((ConstraintLayout) rootView, balanceRecycler,
          customBalanceButton, frequencyLabel, gainLabel, qValueLabel, reverseBalanceButton,
          rvContainer, totalGainText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
