/*
 * Connects to a USB device over bulk transfers on Android. scanDevice reports attached devices as
 * HmDevice entries and caches the system device map. connect matches a requested HmDevice against
 * that cached map by product and vendor id, asks for permission and starts a background reader.
 * When the permission broadcast arrives, the receiver finds the interface and its endpoints, opens
 * the connection and reports a status to the listener. The reader polls the IN endpoint and posts
 * each chunk to the main thread, while write and writeWithoutResponse send on the OUT endpoint.
 * Nearly all state is static and shared by every instance, and scanDevice must run before connect.
 */
package com.talvazo.bessdk.connect;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.talvazo.bessdk.service.base.BesServiceConfig;
import com.talvazo.bessdk.utils.ArrayUtil;
import com.talvazo.bessdk.utils.SPHelper;
import com.talvazo.sdk.connect.DeviceConnector;
import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.message.BaseMessage;
import com.talvazo.sdk.scan.ScanManager;
import com.talvazo.sdk.utils.DeviceProtocol;
import com.zallenex.android.ulog.ULog;

import java.util.HashMap;
import java.util.List;

/**
 * USB 连接管理
 *
 */
public class UsbConnector implements DeviceConnector {

    protected final static String TAG = UsbConnector.class.getSimpleName();

    // 缓存数据
    private byte[] curReceiveData = new byte[0];
    /**
     * Action of the permission-result broadcast; the PendingIntent and the receiver filter both
     * use this string, so they must stay equal.
     */
    private static final String ACTION_USB_PERMISSION = "com.android.usb.USB_PERMISSION";
    /**
     * Device passed to the last connect call; it is echoed back in every status callback.
     */
    private static HmDevice mHmDevice;
    private static UsbManager mUsbManager;
    /**
     * Snapshot of attached devices taken by scanDevice. connect searches only this map, so it is
     * null until scanDevice has run.
     */
    private static HashMap<String, UsbDevice> deviceList;
    /**
     * Set by getsConnector. It is used to register the permission receiver and to read log
     * preferences, and LOG does nothing while it is null.
     */
    private static Context mContext;
    //链接设备
    private static UsbDevice mUsbDevice;
    /**
     * Filled by getPoint from mInterface. connect resets both to null, so endpoints left from an
     * earlier device cannot satisfy the check in getPoint.
     */
    private static UsbEndpoint inEndpoint, outEndpoint;//inEndpoint 读端点  outEndpoint 写端点
    private static UsbInterface mInterface;
    /**
     * Non-null only after openDevice has claimed mInterface; the reader skips the bulk read while
     * it is null.
     */
    private static UsbDeviceConnection mDeviceConnection;

    /**
     * Listener from the last connect call; it receives status changes and, through notifyReceive,
     * incoming data.
     */
    private static ConnectionListener mConnectionListener;
    private static volatile UsbConnector sConnector;

    /**
     * 线程读取数据
     */
    private Thread threadReadData = new Thread(new Runnable() {
        // Merged with each new chunk and reset to empty after posting, so each post carries the
        // bytes of exactly one bulk read.
        byte[] messageByte = new byte[0];

        @Override
        public void run() {
            // There is no exit condition, and each pass does at most one bulk read.
            while (true) {
                // 读取数据，阻塞
                if (didReceiveData()) {
                    LOG(TAG, "curReceiveData: -------" + curReceiveData.length);
                    LOG(TAG, "curReceiveData: -------" + ArrayUtil.toHex(curReceiveData));
                    messageByte = ArrayUtil.byteMerger(messageByte, curReceiveData);
                    Log.i(TAG, "reveiveData: -------" + messageByte.length);
                    Log.i(TAG, "reveiveData: -------" + ArrayUtil.toHex(messageByte));
                    // Copied to a final local because the anonymous Runnable can capture only
                    // effectively final values, and messageByte is reassigned right after.
                    final byte[] finalMessageByte1 = messageByte;
                    // Delivery happens on the main looper, so listeners get data on the UI thread
                    // rather than on this reader thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            notifyReceive(finalMessageByte1);
                        }
                    });
                    messageByte = new byte[0];
                }

            }
        }
    });

    /**
     * Reads up to 4096 bytes from the IN endpoint and waits at most 1000 ms. A positive count is
     * copied into curReceiveData, trimmed to that length; for example, 12 bytes read gives a
     * 12-byte array. Zero, a negative error code or a timeout returns false and leaves
     * curReceiveData unchanged.
     */
    private boolean didReceiveData() {
        if (mDeviceConnection == null) {
            return false;
        }

        byte[] buffer = new byte[4096];

        int ncountRead = mDeviceConnection.bulkTransfer(inEndpoint, buffer, buffer.length, 1000);

        if (ncountRead > 0) {
            //有收到数据 拷贝数据

            curReceiveData = new byte[ncountRead];
            System.arraycopy(buffer, 0, curReceiveData, 0, ncountRead);
            Log.i(TAG, "didReceiveData00: -------" + ArrayUtil.toHex(curReceiveData));
            return true;

        }
        return false;
    }

    // 寻找设备的接口
    private static boolean getInterface() {
        // Picks the first interface that has an endpoint numbered 4, scanning interfaces and their
        // endpoints in index order. mInterface keeps its old value when none matches.
        if (mUsbDevice != null) {
            for (int i = 0; i < mUsbDevice.getInterfaceCount(); i++) {
                UsbInterface usbInterface = mUsbDevice.getInterface(i);
                for (int j = 0; j < usbInterface.getEndpointCount(); j++) {
                    UsbEndpoint point = usbInterface.getEndpoint(j);
                    if (point != null && point.getEndpointNumber() == 4) {  //假如是端点4表示找到设备了
                        mInterface = usbInterface;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 是否获取到端点
     */
    private static boolean getPoint() {
        boolean ret = false;

        // Needs mInterface to be set, so it is called only after getInterface succeeds. When
        // several endpoints share a direction, the last one in index order wins. The result is
        // true only if both directions were found.
        for (int j = 0; j < mInterface.getEndpointCount(); j++) {
            UsbEndpoint endpoint = mInterface.getEndpoint(j);
            if (endpoint != null) {
                if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                    inEndpoint = endpoint;    //输入端点
                } else if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
                    outEndpoint = endpoint;    //输出端点
                }
            }
        }
        if (inEndpoint != null && outEndpoint != null) {
            ret = true;
        }
        return ret;
    }

    // 打开设备
    private static boolean openDevice() {
        // Opens the device and claims mInterface with force set, which detaches any kernel driver
        // bound to it. If the claim fails, the new connection is closed before returning false.
        if (mUsbDevice == null) {
            return false;
        }
        UsbDeviceConnection connection = mUsbManager.openDevice(mUsbDevice);
        if (connection == null) {
            return false;
        }
        if (connection.claimInterface(mInterface, true)) {
            mDeviceConnection = connection;
            return true;
        } else {
            connection.close();
            return false;
        }
    }

    /**
     * 获取usb权限
     */
    private void getUsbPermission(UsbDevice usbDevice) {
        // The receiver is registered before the request, so the result broadcast is not missed,
        // and it unregisters itself when the permission result arrives. Attach and detach actions
        // are also in the filter, but onReceive acts only on the permission action.
        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(mContext, 0, new Intent(ACTION_USB_PERMISSION), 0);
        IntentFilter filter = new IntentFilter(ACTION_USB_PERMISSION);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
        filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
        mContext.registerReceiver(mUsbReceiver, filter);
        mUsbManager.requestPermission(usbDevice, mPermissionIntent);

    }

    /**
     * 获取usb权限的广播
     */
    private final BroadcastReceiver mUsbReceiver = new BroadcastReceiver() {
        @Override
        @SuppressLint("NewApi")
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_USB_PERMISSION.equals(action)) {
                synchronized (this) {
                    mContext.unregisterReceiver(mUsbReceiver);
                    // Uses the device carried by the broadcast rather than the one matched in
                    // connect.
                    UsbDevice usbDevice = (UsbDevice) intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        //用户同意使用USB 设备
                        LOG(TAG, "BroadcastReceiver: -----------同意权限");
                        mUsbDevice = usbDevice;

                        // The order matters: the interface must be found before its endpoints, and
                        // both before opening, because openDevice claims mInterface. Each step
                        // runs only if the earlier ones succeeded.
                        boolean bool_interface = getInterface();
                        boolean bool_point = bool_interface && getPoint();
                        boolean bool_openDevice = bool_point && openDevice();
                        LOG(TAG, "getInterface: -----------" + bool_interface);
                        LOG(TAG, "getPoint: -----------" + bool_point);
                        LOG(TAG, "openDevice: -----------" + bool_openDevice);
                        if (bool_interface && bool_point && bool_openDevice) {
                            // 666 is sent only when all three setup steps succeeded. Any failed
                            // step, or a denied permission below, sends 444.
                            mConnectionListener.onStatusChanged(mHmDevice, 666, DeviceProtocol.PROTOCOL_USB);

                        } else {
                            mConnectionListener.onStatusChanged(mHmDevice, 444, DeviceProtocol.PROTOCOL_USB);
                        }
                    } else {
                        //用户不同意相关权限
                        mConnectionListener.onStatusChanged(mHmDevice, 444, DeviceProtocol.PROTOCOL_USB);
                    }
                }
            }
        }
    };

    public UsbConnector() {

    }

    public static UsbConnector getsConnector(Context context, BesServiceConfig config) {

        // Creates the shared instance and the UsbManager on the first call. Later calls only
        // replace mContext when the given context is non-null.
        if (sConnector == null) {
            synchronized (UsbConnector.class) {
                sConnector = new UsbConnector();
                mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
            }

        }
        if (context != null) {
            mContext = context;
        }
        return sConnector;

    }

    /**
     * 扫描 usb 设备
     *
     * @param context
     * @param listener
     */
    public static void scanDevice(Context context, ScanManager.ScanListener listener) {

        // Each attached device is reported with its product name and its decimal product and
        // vendor ids as strings; for example, product id 24577 becomes "24577". The map is also
        // kept in deviceList for connect.
        if (mUsbManager == null) {
            mUsbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        }
        // 匹配期望的usb设备
        deviceList = mUsbManager.getDeviceList();
        //已连接到USB设备的遍历器
        if (!deviceList.isEmpty()) {
            UsbDevice deviceTest;
            for (UsbDevice usbDevice : deviceList.values()) {
                deviceTest = usbDevice;
                HmDevice hmDevice = new HmDevice();
                hmDevice.setDeviceName(deviceTest.getProductName());
                hmDevice.setDevicePid(deviceTest.getProductId() + "");
                hmDevice.setDeviceVid(deviceTest.getVendorId() + "");

                listener.onScanResult(hmDevice);
            }
        }

    }

    /**
     * Wraps the raw bytes as a pushed BaseMessage. Data arriving before any connect call is
     * dropped, because mConnectionListener is still null.
     */
    private void notifyReceive(byte[] data) {

        BaseMessage message = new BaseMessage();
        message.setPush(true);
        message.setMsgContent(data);
        if (mConnectionListener != null) {
            mConnectionListener.onDataReceived(message);
        }
    }

    @Override
    public void connect(HmDevice hmDevice) {

    }

    @Override
    public void connect(HmDevice device, ConnectionListener listener) {
        // Compares the requested PID and VID strings with the decimal ids of each entry in
        // deviceList, and the first match is used. Setup finishes asynchronously in mUsbReceiver,
        // so this method returns before the connection is open. With no match, 444 is reported at
        // once.
        mConnectionListener = listener;
        mHmDevice = device;
        inEndpoint = null;
        outEndpoint = null;
        if (!deviceList.isEmpty()) {
            UsbDevice deviceTest;
            for (UsbDevice usbDevice : deviceList.values()) {
                deviceTest = usbDevice;
                if (device.getDevicePid().equals(deviceTest.getProductId() + "") && device.getDeviceVid().equals(deviceTest.getVendorId() + "")) {
                    mUsbDevice = usbDevice;
                    getUsbPermission(usbDevice);
                    // Thread.start() throws IllegalThreadStateException on a second call, so the
                    // reader is started only by the first matching connect on an instance.
                    if (threadReadData.getState() == Thread.State.NEW) {
                        threadReadData.start();
                    }
                    return;
                }

            }
        }
        if (null != mConnectionListener)
            mConnectionListener.onStatusChanged(device, 444, DeviceProtocol.PROTOCOL_USB);


    }

    @Override
    public void disconnect(HmDevice device) {

    }

    @Override
    public void registerConnectionListener(ConnectionListener listener) {

    }

    @Override
    public void unregisterConnectionListener(ConnectionListener listener) {

    }

    @Override
    public List<DeviceProtocol> getSupportedProtocols() {
        return null;
    }

    @Override
    public boolean isProtocolSupported(DeviceProtocol protocol) {
        return false;
    }

    /**
     * Sends data on the OUT endpoint with a 100 ms timeout and returns true when the transferred
     * count is positive. It needs the connection opened after permission was granted.
     */
    public boolean write(byte[] data) {

        //发送消息
        int ncountWrite = mDeviceConnection.bulkTransfer(outEndpoint, data, data.length, 100);
        LOG(TAG, "USB Write: --------" + ncountWrite);
        LOG(TAG, "write length: --------" + data.length);
        return ncountWrite > 0;
    }

    /**
     * Does the same transfer as write, but waits up to 1000 ms.
     */
    public boolean writeWithoutResponse(byte[] data) {

        int ncountWrite = mDeviceConnection.bulkTransfer(outEndpoint, data, data.length, 1000);
        LOG(TAG, "USB writeWithoutResponse ncountWrite: --------" + ncountWrite);
        LOG(TAG, "USB writeWithoutResponse length: --------" + data.length);
        return ncountWrite > 0;
    }

    /**
     * Logs to logcat once a context is set. It also writes through ULog when the BES_SAVE_LOG
     * preference (default true) is on and the stored BES_SAVE_LOG_NAME has any characters;
     * "BESOTA.txt" takes the same path as any other name.
     */
    public void LOG(String TAG, String msg) {
        if (mContext == null) {
            return;
        }
        Log.i(TAG, "LOG:" + msg);
        String name = (String) SPHelper.getPreference(mContext, "BES_SAVE_LOG_NAME", "");
        boolean ischeck = (boolean) SPHelper.getPreference(mContext, "BES_SAVE_LOG", true);
        if (ischeck) {
            if (name.equals("BESOTA.txt")) {
                ULog.d(TAG, msg);
            } else if (name.length() > 0) {
                ULog.d(TAG, msg);
            }
        }
    }
}
