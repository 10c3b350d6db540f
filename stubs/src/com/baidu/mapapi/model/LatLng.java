// Stand-in for the Baidu map SDK: only the members the app calls, written from its callers.
package com.baidu.mapapi.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() { return String.format(java.util.Locale.US, "%.6f, %.6f", latitude, longitude); }
}
