/*
 * Binds a view_balance_call_algorithm_item block: a root ConstraintLayout that holds the
 * call_algorithm_rv RecyclerView and the call_algorithm_title_tv text view, exposed as
 * callAlgorithmRv and callAlgorithmTitleTv. inflate produces the tree and routes it through bind.
 * bind needs both ids present and otherwise throws a NullPointerException naming the missing one.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import iot.everlong.tws.R;

public final class ViewBalanceCallAlgorithmItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The RecyclerView is only located here; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView callAlgorithmRv;

  @NonNull
  public final AppCompatTextView callAlgorithmTitleTv;

  private ViewBalanceCallAlgorithmItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView callAlgorithmRv, @NonNull AppCompatTextView callAlgorithmTitleTv) {
    this.rootView = rootView;
    this.callAlgorithmRv = callAlgorithmRv;
    this.callAlgorithmTitleTv = callAlgorithmTitleTv;
  }

  @NonNull
  public static ViewBalanceCallAlgorithmItemBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // The RecyclerView is looked up first, so if it is absent the message names call_algorithm_rv
    // even when the title is missing too.
    missingId: {
      id = R.id.call_algorithm_rv;
      RecyclerView callAlgorithmRv = ViewBindings.findChildViewById(rootView, id);
      if (callAlgorithmRv == null) {
        break missingId;
      }

      id = R.id.call_algorithm_title_tv;
      AppCompatTextView callAlgorithmTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (callAlgorithmTitleTv == null) {
        break missingId;
      }

      return new ViewBalanceCallAlgorithmItemBinding((ConstraintLayout) rootView, callAlgorithmRv,
          callAlgorithmTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewBalanceCallAlgorithmItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBalanceCallAlgorithmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, which bind casts to
    // ConstraintLayout. Attaching, when asked, happens on the next lines.
    View root = inflater.inflate(R.layout.view_balance_call_algorithm_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
