/*
 * Discovers Bluetooth devices and reports each one as an HmDevice to a single listener. startScan
 * checks conditions, asks for devices already connected through a Bluetooth profile (reported only
 * in SPP mode), then starts classic discovery. For BLE, it also starts an unfiltered low-latency
 * LE scan 2 s later on a worker thread. Classic results arrive through mReceiver, registered in
 * the constructor, and are kept only when the device type fits curDeviceProtocol; LE results
 * arrive through mLeScanCallBack. stopScan ends the instance's use: it stops both scans,
 * unregisters the receiver and clears the adapter and context.
 */
package com.talvazo.bessdk.scan;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.scan.BleBroadCastParser;
import com.talvazo.sdk.scan.ScanFilter;
import com.talvazo.sdk.scan.ScanManager;
import com.talvazo.sdk.utils.DeviceProtocol;

import java.util.Collection;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 扫描 设备
 */
public class BesScanManager implements ScanManager {

    /**
     * Set on the worker thread when the LE scan starts; stopScan stops it and clears it.
     */
    private BluetoothLeScanner mLeScanner;
    private BluetoothAdapter mBluetoothAdapter;
    private Context mContext;

    private ScanManager.ScanListener mCallBack;
    /**
     * Default adapter, fetched lazily by getConnectBt and separate from mBluetoothAdapter.
     * getConnectBtDetails relies on getConnectBt having set it first.
     */
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Mode of the current scan; mReceiver and getConnectBtDetails filter their results against it.
     */
    private DeviceProtocol curDeviceProtocol;

    private Timer timer;
    private TimerTask task;
    /**
     * Count of named LE results since startTimer reset it; the timer stops once it reaches 3.
     */
    private int searchDevices = 0;


    public BesScanManager(Context context) {

        mContext = context;
        mBluetoothAdapter = BtHeleper.getBluetoothAdapter(mContext);
        initReceiver();
    }

    /**
     * <p>
     * 判断所有已连接设备 是否 属于蓝牙
     */
    private int getConnectBt() {
        //获取已连接的蓝牙类型
        if (bluetoothAdapter == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }


        // Priority is A2DP, then headset, then health, and the first connected profile wins; for
        // example, with both A2DP and headset connected the result is A2DP. -1 means that none of
        // the three is connected.
        int headset = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET);
        int a2dp = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP);
        int health = bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEALTH);
        int ret = -1;
        if (a2dp == BluetoothProfile.STATE_CONNECTED) {
            ret = BluetoothProfile.A2DP;
        } else if (headset == BluetoothProfile.STATE_CONNECTED) {
            //有蓝牙耳机连接
            ret = BluetoothProfile.HEADSET;
        } else if (health == BluetoothProfile.STATE_CONNECTED) {  //用于android 针对医疗器械的
            ret = BluetoothProfile.HEALTH;
        }
        return ret;
    }

    private void initReceiver() {
        //注册注册动作 获得一个蓝牙 设备
        IntentFilter intentFilter = new IntentFilter();
        // Registered once in the constructor and unregistered only in stopScan. Started and
        // finished are listed, but only ACTION_FOUND is handled.
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);//扫描开始
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);//扫描结束
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        mContext.registerReceiver(mReceiver, intentFilter);
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case BluetoothDevice.ACTION_FOUND:
                    // 从intent中获取设备
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    Log.i("ContentValues", "onScanResult spp: --------" + device + device.getName());
                    // Devices without a name are skipped entirely.
                    if (device.getName() == null) {
                        return;
                    } else {
                        HmDevice hmDevice = new HmDevice();
                        hmDevice.setDeviceName(device.getName());
                        // The device type is a bit set, so a dual-mode device passes either check,
                        // and a device that does not fit the current mode is dropped. BLE mode
                        // stores the address as the BLE address, while SPP mode stores it as the
                        // MAC.
                        if (curDeviceProtocol == DeviceProtocol.PROTOCOL_BLE && (device.getType() & BluetoothDevice.DEVICE_TYPE_LE) != 0) {
                            hmDevice.setPreferredProtocol(DeviceProtocol.PROTOCOL_BLE);
                            hmDevice.setBleAddress(device.getAddress());

                        } else if (curDeviceProtocol == DeviceProtocol.PROTOCOL_SPP && (device.getType() & BluetoothDevice.DEVICE_TYPE_CLASSIC) != 0) {
                            hmDevice.setPreferredProtocol(DeviceProtocol.PROTOCOL_SPP);
                            hmDevice.setDeviceMAC(device.getAddress());
                        } else {
                            return;
                        }

                        // RSSI falls back to -100 when the broadcast carries none.
                        short rssi = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, (short) -100);
                        hmDevice.setRssi(rssi);
                        if (mCallBack != null) {
                            mCallBack.onScanResult(hmDevice);
                        }
                    }

                    break;
            }
        }
    };

    /**
     * 开始扫描
     */
    @Override
    public void startScan(@NonNull Collection<DeviceProtocol> preferredProtocols, @NonNull ScanListener listener, @Nullable ScanFilter scanFilter) {
        if (listener == null) {
            return;
        }

        mCallBack = listener;
        if (mLeScanner != null) {
            mLeScanner = null;
        }

        boolean conditionResult = new BtPermission(mContext).checkConditions();//所需的硬件是否存在、是否打开等条件检查

        if (conditionResult && mCallBack != null) {

            // BLE takes precedence when both protocols are requested, so only one mode runs per
            // call.
            if (preferredProtocols.contains(DeviceProtocol.PROTOCOL_BLE)) {
                curDeviceProtocol = DeviceProtocol.PROTOCOL_BLE;
                int result = getConnectBt();
                getConnectBtDetails(result);
                mBluetoothAdapter.startDiscovery();
                // The LE scan starts 2 s after classic discovery, on a new thread so the caller is
                // not blocked by the sleep.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (mBluetoothAdapter != null) {
                            startTimer();

                            mLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
                            if (mLeScanner != null) {
                                // A null filter list and low-latency mode report every advertiser
                                // as fast as the platform allows; only unnamed results are
                                // skipped, in mLeScanCallBack.
                                mLeScanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), mLeScanCallBack); //不过滤数据
                            } else {
                                // A null LE scanner, as with Bluetooth switched off, opens the
                                // system Bluetooth settings. FLAG_ACTIVITY_NEW_TASK is needed
                                // because mContext need not be an Activity.
                                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mContext.startActivity(intent);
                            }
                        }
                    }
                }).start();

            } else if (preferredProtocols.contains(DeviceProtocol.PROTOCOL_SPP)) {
                curDeviceProtocol = DeviceProtocol.PROTOCOL_SPP;
                int result = getConnectBt();
                getConnectBtDetails(result);
                mBluetoothAdapter.startDiscovery();
            }
        }
    }

    private void startTimer() {
        // Resets the LE result count and cancels any earlier timer, so at most one timer runs at a
        // time.
        searchDevices = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        timer = new Timer();
        // Checks every 2 s, first after 3 s, until searchDevices reaches 3. The LE scan begun in
        // startScan keeps running with the same callback, so it is not started again here.
        task = new TimerTask() {
            public void run() {
                // Below 3 results the task only refreshes mLeScanner. At 3 or more, it cancels its
                // own timer, which stops further runs.
                if (searchDevices < 3) {
                    mLeScanner = mBluetoothAdapter.getBluetoothLeScanner();

                } else {
                    timer.cancel();
                    timer = null;
                }


            }
        };
        //周期性任务，延迟3000毫秒后首次执行TimerTask，然后以2000毫秒为间隔周期性执行
        timer.schedule(task, 3000, 2000);
    }

    /**
     * 停止扫描
     */
    @Override
    public void stopScan(@NonNull Collection<DeviceProtocol> preferredProtocols) {

        //关闭 ble
        if (preferredProtocols.contains(DeviceProtocol.PROTOCOL_BLE)) {
            // The LE scan stops only when BLE is in the requested set and a scanner was obtained;
            // classic discovery is cancelled in either case.
            if (mLeScanner != null) {
                mLeScanner.stopScan(mLeScanCallBack);
                mLeScanner = null;
                mLeScanCallBack = null;
            }
        }

        if (mBluetoothAdapter != null) {
            mBluetoothAdapter.cancelDiscovery();
        }
        // Clearing the adapter and context after use makes a second stopScan skip cancelling and
        // unregistering, since unregistering the same receiver twice would throw.
        mBluetoothAdapter = null;
        if (mContext != null) {
            mContext.unregisterReceiver(mReceiver);
        }
        mContext = null;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    /**
     * 停止所有扫描
     */
    @Override
    public void stopAllScan() {

    }

    @Override
    public void startScan(@NonNull Collection<DeviceProtocol> preferredProtocols, @NonNull ScanListener listener, @Nullable ScanFilter scanFilter, @Nullable BleBroadCastParser parser) {

        if (preferredProtocols.contains(DeviceProtocol.PROTOCOL_BLE)) {

        } else if (preferredProtocols.contains(DeviceProtocol.PROTOCOL_SPP)) {


        }
    }

    @Override
    public Collection<HmDevice> getDeviceList() {
        return null;
    }

    @Override
    public boolean isScanInProgress(@NonNull DeviceProtocol deviceProtocol) {
        return false;
    }

    private ScanCallback mLeScanCallBack = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            Log.i("ContentValues", "onScanResult ble: --------" + result.getDevice() + result.getDevice().getName());
            HmDevice hmDevice = new HmDevice();
            // Only named results are counted in searchDevices and forwarded. Unlike mReceiver,
            // there is no device-type check, and the same device can be reported many times.
            if (result.getDevice().getName() == null) {
                return;
            } else {
                searchDevices++;
                hmDevice.setDeviceName(result.getDevice().getName());
                hmDevice.setPreferredProtocol(DeviceProtocol.PROTOCOL_BLE);
                hmDevice.setBleAddress(result.getDevice().getAddress());
                hmDevice.setRssi(result.getRssi());
                if (mCallBack != null) {
                    mCallBack.onScanResult(hmDevice);
                }
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.i("ContentValues", "onScanFailed: -----" + errorCode);
            if (mCallBack != null) {
                // The numeric error code is passed on as a decimal string.
                mCallBack.onScanFailed(errorCode + "");
            }
        }


    };

    /**
     * 获取连接设备的具体信息
     *
     * @param profileType
     */
    private void getConnectBtDetails(int profileType) {
        // Requests a proxy for the profile chosen by getConnectBt. When the proxy connects, each
        // device connected through that profile is reported as an SPP HmDevice with its MAC; in
        // BLE mode the callback reports nothing. The callback runs asynchronously, after startScan
        // has already started discovery.
        bluetoothAdapter.getProfileProxy(mContext, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile proxy) {

                List<BluetoothDevice> lstDevices = proxy.getConnectedDevices();
                if (lstDevices != null && lstDevices.size() > 0) {

                    if (curDeviceProtocol == DeviceProtocol.PROTOCOL_SPP) {
                        for (BluetoothDevice device : lstDevices) {

                            HmDevice hmDevice = new HmDevice();
                            hmDevice.setDeviceName(device.getName());
                            hmDevice.setPreferredProtocol(DeviceProtocol.PROTOCOL_SPP);
                            hmDevice.setDeviceMAC(device.getAddress());
                            if (mCallBack != null) {
                                mCallBack.onScanResult(hmDevice);
                            }
                        }
                    }
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {
            }
        }, profileType);

    }
}
