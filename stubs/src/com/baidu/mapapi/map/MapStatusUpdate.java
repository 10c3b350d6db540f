// Stand-in for the Baidu map SDK: only the members the app calls, written from its callers.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) { this.status = status; }
}
