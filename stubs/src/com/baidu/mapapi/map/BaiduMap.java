// Stand-in for the Baidu map SDK: only the members the app calls, written from its callers.
package com.baidu.mapapi.map;

/** The map state behind a MapView; every change is shown on the view as text. */
public final class BaiduMap {
    private final MapView view;
    boolean myLocationEnabled;
    MyLocationData myLocation;
    MapStatus status;

    BaiduMap(MapView view) { this.view = view; }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.refresh();
    }

    public void setMyLocationData(MyLocationData data) {
        myLocation = data;
        view.refresh();
    }

    /** No animation in the stand-in: the new status is applied at once. */
    public void animateMapStatus(MapStatusUpdate update, int durationMs) {
        if (update == null) return;
        status = update.status;
        view.refresh();
    }
}
