/*
 * Wraps the view_baidu_map layout, whose root is a map SDK MapView. bind casts the root once and
 * stores it in both rootView and mapView, so getRoot and the public field return the same object.
 */
package iot.everlong.tws.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baidu.mapapi.map.MapView;

import iot.everlong.tws.R;

import java.util.Objects;

public final class ViewBaiduMapBinding implements ViewBinding {
  @NonNull
  private final MapView rootView;

  @NonNull
  public final MapView mapView;

  private ViewBaiduMapBinding(@NonNull MapView rootView, @NonNull MapView mapView) {
    this.rootView = rootView;
    this.mapView = mapView;
  }

  @NonNull
  public static ViewBaiduMapBinding bind(@NonNull View rootView) {
    // No child lookup happens here. A null view throws NullPointerException, and any view that is
    // not a MapView fails the cast with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");
    MapView mapView = (MapView) rootView;

    return new ViewBaiduMapBinding(mapView, mapView);
  }

  @NonNull
  public static ViewBaiduMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBaiduMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_baidu_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @Override
  @NonNull
  public MapView getRoot() {
    return rootView;
  }
}
