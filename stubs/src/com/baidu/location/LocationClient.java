// Stand-in for the Baidu location SDK: only the members the app calls, written from its callers.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Gives the phone's last known location from LocationManager, once or every scanSpan ms. */
public final class LocationClient {
    private static boolean agreePrivacy;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public static void setAgreePrivacy(boolean agree) { agreePrivacy = agree; }

    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) throw new IllegalStateException("privacy agreement not accepted");
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null) listeners.add(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(tick);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(tick);
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!started) return;
            Location l = lastKnown();
            if (l != null) {
                BDLocation fix = new BDLocation(l.getLatitude(), l.getLongitude(),
                        l.hasAccuracy() ? l.getAccuracy() : 0f, l.hasBearing() ? l.getBearing() : 0f);
                for (BDAbstractLocationListener li : listeners) li.onReceiveLocation(fix);
            }
            // Real positioning is replaced here by reading the newest last-known fix from the
            // enabled providers. Its coordinates are passed on unconverted, whatever coorType asks
            // for, where the Baidu SDK converts them.
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    private Location lastKnown() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return null;
        Location best = null;
        for (String p : lm.getProviders(true)) {
            if (!option.openGps && LocationManager.GPS_PROVIDER.equals(p)) continue;
            try {
                Location l = lm.getLastKnownLocation(p);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException ignored) {
                // no location permission: no fix
            }
        }
        return best;
    }
}
