// Stand-in for the iot.everlong.bluetooth library, written from its callers (BleManager).
package iot.everlong.bluetooth;

/** Outcome of one BleConnection.connect, called on a worker thread. */
public interface ConnectCallback {
    void onSuccess();

    void onFail(String errMsg, Throwable e);
}
