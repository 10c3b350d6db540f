/*
 * View binding for the activity_main_page layout: a LinearLayout root holding a BottomTabBar with
 * id bottom_bar and a FrameLayout with id main_page_container. Both inflate methods end in bind,
 * which looks each child up by id. It builds the binding only when every child is present, and
 * otherwise throws an exception naming the absent view.
 */
package iot.everlong.bluesky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.zallenex.android.common.widget.bottombar.BottomTabBar;

import iot.everlong.bluesky.R;

public final class ActivityMainPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BottomTabBar bottomBar;

  @NonNull
  public final FrameLayout mainPageContainer;

  private ActivityMainPageBinding(@NonNull LinearLayout rootView,
      @NonNull BottomTabBar bottomBar,
      @NonNull FrameLayout mainPageContainer) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.mainPageContainer = mainPageContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent still supplies layout params, then adds the
    // root by hand when asked.
    View root = inflater.inflate(R.layout.activity_main_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainPageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this block leaves id naming
    // the view that was not found.
    missingId: {
      id = R.id.bottom_bar;
      BottomTabBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.main_page_container;
      FrameLayout mainPageContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainPageContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityMainPageBinding((LinearLayout) rootView, bottomBar, mainPageContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
