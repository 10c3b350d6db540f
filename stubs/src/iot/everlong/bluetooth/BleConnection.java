// Stand-in for the iot.everlong.bluetooth library, written from its callers (BleManager).
package iot.everlong.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.UUID;

import standin.device.Earbuds;
import standin.device.StandInDevices;

/**
 * A serial (RFCOMM) link to one device, opened on the service UUID given to connect. Hosted by Robolectric,
 * whose shared socket shadow cannot carry a conversation, the link goes to the stand-in earbuds registered
 * for the device's address instead, one message per write and per read.
 */
public class BleConnection {
    public static final int STATE_DISCONNECTED = 0, STATE_CONNECTING = 1, STATE_CONNECTED = 4;
    private static volatile UUID targetUuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BleClient client;
    private final BluetoothDevice device;
    private final BleEventObserver observer;
    private volatile int state = STATE_DISCONNECTED;
    private volatile BluetoothSocket socket;
    private volatile Earbuds standIn;

    BleConnection(BleClient client, BluetoothDevice device, BleEventObserver observer) {
        this.client = client;
        this.device = device;
        this.observer = observer;
    }

    public static void setTargetUuid(String uuid) {
        targetUuid = UUID.fromString(uuid);
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public boolean isConnected() {
        return state == STATE_CONNECTED;
    }

    public void connect(UUID uuid, ConnectCallback callback) {
        synchronized (this) {
            if (state != STATE_DISCONNECTED) {
                if (callback != null) callback.onFail(state == STATE_CONNECTED ? "Already connected" : "Connecting", null);
                return;
            }
            state = STATE_CONNECTING;
        }
        client.executor.execute(() -> {
            try {
                if (StandInDevices.isHosted()) {
                    Earbuds earbuds = StandInDevices.forAddress(device.getAddress());
                    if (earbuds == null) throw new IOException("No device answers at " + device.getAddress());
                    if (!earbuds.connect(this::received, this::lost)) throw new IOException("Connection refused");
                    standIn = earbuds;
                } else {
                    BluetoothSocket s = device.createRfcommSocketToServiceRecord(uuid != null ? uuid : targetUuid);
                    s.connect();
                    socket = s;
                    Thread reader = new Thread(() -> read(s), "BleConnection-read");
                    reader.setDaemon(true);
                    reader.start();
                }
                setState(STATE_CONNECTED);
                if (callback != null) callback.onSuccess();
            } catch (Exception e) {
                state = STATE_DISCONNECTED;
                if (callback != null) callback.onFail("Connect failed: " + e.getMessage(), e);
            }
        });
    }

    /** Writes value on the calling thread, so writes leave in call order; callback hears the result. */
    public void write(String tag, byte[] value, WriteCallback callback) {
        boolean ok = false;
        if (isConnected()) {
            try {
                Earbuds earbuds = standIn;
                BluetoothSocket s = socket;
                if (earbuds != null) {
                    earbuds.write(value);
                } else if (s != null) {
                    s.getOutputStream().write(value);
                    s.getOutputStream().flush();
                }
                ok = true;
            } catch (IOException e) {
                lost();
            }
        }
        if (callback != null) callback.onWrite(device, tag == null ? "" : tag, value, ok);
    }

    public void disconnect() {
        Earbuds earbuds = standIn;
        BluetoothSocket s = socket;
        standIn = null;
        socket = null;
        if (earbuds != null) earbuds.disconnect();
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
        if (state != STATE_DISCONNECTED) setState(STATE_DISCONNECTED);
    }

    private void read(BluetoothSocket s) {
        byte[] buffer = new byte[1024];
        try {
            InputStream in = s.getInputStream();
            int n;
            while ((n = in.read(buffer)) >= 0) {
                if (n > 0) received(Arrays.copyOf(buffer, n));
            }
        } catch (IOException ignored) {
        }
        if (socket == s) lost();
    }

    private void received(byte[] value) {
        if (observer != null && client.observers.contains(observer)) observer.onRead(device, value);
    }

    private void lost() {
        standIn = null;
        socket = null;
        if (state != STATE_DISCONNECTED) setState(STATE_DISCONNECTED);
    }

    private void setState(int newState) {
        state = newState;
        if (observer != null && client.observers.contains(observer)) observer.onConnectionStateChanged(device, newState);
    }
}
