// Stand-in for the Baidu map SDK: only the members the app calls, written from its callers.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;
import java.util.Locale;

/** A plain placeholder instead of map tiles: shows the camera target and my location as text. */
public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final TextView label;

    public MapView(Context context) { this(context, null); }

    public MapView(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.rgb(0xE8, 0xEC, 0xE3));
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.DKGRAY);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        refresh();
    }

    public BaiduMap getMap() { return map; }

    public void onResume() { refresh(); }

    /**
     * Empty in this stub, whereas Baidu's MapView pauses its map rendering here.
     */
    public void onPause() {}

    /**
     * This only removes the label, whereas Baidu's MapView also releases its map.
     */
    public void onDestroy() { removeAllViews(); }

    void refresh() {
        StringBuilder sb = new StringBuilder("Map");
        if (map.status != null && map.status.target != null) {
            sb.append("\ncenter ").append(map.status.target).append(" zoom ").append(map.status.zoom);
        }
        MyLocationData d = map.myLocation;
        if (map.myLocationEnabled && d != null) {
            sb.append(String.format(Locale.US, "\n\u25CF my location %.6f, %.6f (\u00B1%.0f m)",
                    d.latitude, d.longitude, d.accuracy));
        } else if (map.myLocationEnabled) {
            sb.append("\nlocating\u2026");
        }
        label.setText(sb);
    }
}
