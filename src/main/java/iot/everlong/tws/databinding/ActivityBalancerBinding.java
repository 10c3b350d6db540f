/*
 * Binds the activity_balancer layout. inflate loads it, and bind resolves six required children by
 * ID, three of them included layouts that are wrapped by their own binding classes before the
 * instance is built. Lookups run in a fixed order and the first missing view stops binding, so
 * when several views are absent only the earliest is reported. getRoot returns the root, which
 * bind casts to ConstraintLayout.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;
import iot.everlong.tws.view.TitleView;

public final class ActivityBalancerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This wraps the layout included as call_algorithm_container. Like eqContainer and loadConfigCl,
   * it is built by the nested class's bind, so a view missing inside that layout throws there
   * before this binding is finished.
   */
  @NonNull
  public final ViewBalanceCallAlgorithmItemBinding callAlgorithmContainer;

  @NonNull
  public final NestedScrollView customView;

  @NonNull
  public final RvBalanceEqItemBinding eqContainer;

  @NonNull
  public final RvBalanceExportOrImportItemBinding loadConfigCl;

  @NonNull
  public final TitleView titleView;

  @NonNull
  public final AppCompatTextView uploadBtn;

  private ActivityBalancerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewBalanceCallAlgorithmItemBinding callAlgorithmContainer,
      @NonNull NestedScrollView customView, @NonNull RvBalanceEqItemBinding eqContainer,
      @NonNull RvBalanceExportOrImportItemBinding loadConfigCl, @NonNull TitleView titleView,
      @NonNull AppCompatTextView uploadBtn) {
    this.rootView = rootView;
    this.callAlgorithmContainer = callAlgorithmContainer;
    this.customView = customView;
    this.eqContainer = eqContainer;
    this.loadConfigCl = loadConfigCl;
    this.titleView = titleView;
    this.uploadBtn = uploadBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBalancerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBalancerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for layout parameters and never attaches. Attaching
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_balancer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBalancerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its ID left in id.
    int id;
    missingId: {
      id = R.id.call_algorithm_container;
      View callAlgorithmContainer;
      callAlgorithmContainer = ViewBindings.findChildViewById(rootView, id);
      if (callAlgorithmContainer == null) {
        break missingId;
      }
      // The included root is looked up as a plain View and passed to the nested bind, which then
      // checks that layout's own children.
      ViewBalanceCallAlgorithmItemBinding binding_callAlgorithmContainer = ViewBalanceCallAlgorithmItemBinding.bind(callAlgorithmContainer);

      id = R.id.customView;
      NestedScrollView customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }

      id = R.id.eq_container;
      View eqContainer;
      eqContainer = ViewBindings.findChildViewById(rootView, id);
      if (eqContainer == null) {
        break missingId;
      }
      RvBalanceEqItemBinding binding_eqContainer = RvBalanceEqItemBinding.bind(eqContainer);

      id = R.id.loadConfigCl;
      View loadConfigCl;
      loadConfigCl = ViewBindings.findChildViewById(rootView, id);
      if (loadConfigCl == null) {
        break missingId;
      }
      RvBalanceExportOrImportItemBinding binding_loadConfigCl = RvBalanceExportOrImportItemBinding.bind(loadConfigCl);

      id = R.id.titleView;
      TitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.upload_btn;
      AppCompatTextView uploadBtn = ViewBindings.findChildViewById(rootView, id);
      if (uploadBtn == null) {
        break missingId;
      }

      // This is reached only when all six lookups succeeded. The cast throws ClassCastException if
      // the layout root is not a ConstraintLayout.
      return new ActivityBalancerBinding((ConstraintLayout) rootView, binding_callAlgorithmContainer,
          customView, binding_eqContainer, binding_loadConfigCl, titleView, uploadBtn);
    }
    // Example: if titleView and upload_btn are both absent, the break at titleView leaves id equal
    // to R.id.titleView. The message then names titleView in package:id/entry form, and upload_btn
    // is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
