/*
 * Collects the views of the activity_scan layout into typed final fields: a ListView, a
 * PullRefreshLayout from the wandersnail widget library, and two TextViews, all under a
 * FrameLayout root. Both inflate overloads create the tree and pass it to bind. bind checks each
 * child by ID in a fixed order and constructs the object only when all four are found.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.wandersnail.widget.listview.PullRefreshLayout;

import iot.everlong.tws.R;

public final class ActivityScanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView listView;

  /**
   * bind only checks that a view with this ID exists and has this type; it does not configure it.
   */
  @NonNull
  public final PullRefreshLayout refreshLayout;

  @NonNull
  public final TextView setSysView;

  @NonNull
  public final TextView tvEmpty;

  private ActivityScanBinding(@NonNull FrameLayout rootView, @NonNull ListView listView,
      @NonNull PullRefreshLayout refreshLayout, @NonNull TextView setSysView,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.listView = listView;
    this.refreshLayout = refreshLayout;
    this.setSysView = setSysView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params; adding to it happens in the next
    // step.
    View root = inflater.inflate(R.layout.activity_scan, parent, false);
    // Attaching with a null parent fails at addView, so a true flag needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is lv, not the field name listView.
      id = R.id.lv;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      PullRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The ID is setsystv; the field name setSysView is only the Java-side name.
      id = R.id.setsystv;
      TextView setSysView = ViewBindings.findChildViewById(rootView, id);
      if (setSysView == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws a ClassCastException.
      return new ActivityScanBinding((FrameLayout) rootView, listView, refreshLayout, setSysView,
          tvEmpty);
    }
    // Reports only the first ID that failed in lookup order; for example, if refreshLayout and
    // tvEmpty are both absent, the message names refreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
