// Stand-in for the Baidu map SDK: only the members the app calls, written from its callers.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    public final LatLng target;
    public final float zoom;

    private MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static final class Builder {
        private LatLng target;
        private float zoom = 12f;

        public Builder target(LatLng v) { target = v; return this; }
        public Builder zoom(float v) { zoom = v; return this; }
        public MapStatus build() { return new MapStatus(target, zoom); }
    }
}
