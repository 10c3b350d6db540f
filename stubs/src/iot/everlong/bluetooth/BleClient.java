// Stand-in for the iot.everlong.bluetooth library, written from its callers (BleManager).
package iot.everlong.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import cn.wandersnail.commons.poster.ThreadMode;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.device.StandInDevices;

/**
 * Makes connections to bonded earbuds. Connects run on the builder's executor and every callback arrives on a
 * worker thread (ThreadMode.BACKGROUND). Hosted by Robolectric, initialize also sets up the stand-in devices.
 */
public class BleClient {
    public static boolean debug;
    private static volatile BleClient instance;

    final ExecutorService executor;
    final Set<BleEventObserver> observers = new CopyOnWriteArraySet<>();

    private BleClient(Builder builder) {
        executor = builder.executor != null ? builder.executor : Executors.newCachedThreadPool();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static BleClient getInstance() {
        if (instance == null) {
            synchronized (BleClient.class) {
                if (instance == null) instance = new BleClient(new Builder());
            }
        }
        return instance;
    }

    public void initialize(Context context) {
        BleHelper.getInstance().setInitialized();
        if (StandInDevices.isHosted()) StandInDevices.install(context.getApplicationContext());
    }

    /** A new connection to device; observer hears its events until unregisterObserver. */
    public BleConnection createConnection(BluetoothDevice device, BleEventObserver observer) {
        if (observer != null) observers.add(observer);
        return new BleConnection(this, device, observer);
    }

    public void unregisterObserver(BleEventObserver observer) {
        observers.remove(observer);
    }

    public static class Builder {
        private ExecutorService executor;

        public Builder setExecutorService(ExecutorService executor) {
            this.executor = executor;
            return this;
        }

        public Builder setStrict(boolean strict) {
            return this;
        }

        public Builder setThreadMode(ThreadMode mode) {
            return this;
        }

        public BleClient build() {
            synchronized (BleClient.class) {
                instance = new BleClient(this);
            }
            return instance;
        }
    }
}
