/*
 * Manages GATT links to one or more Bluetooth devices through a process-wide singleton. Per-device
 * state lives in parallel static lists, indexed by the device's position in mHmDevices.
 * getsConnector registers a device and its service config, and connect opens a GATT link. The
 * shared callback then runs service discovery, write-characteristic lookup, an MTU request and a
 * notification-descriptor write before it reports the device connected to its listener. Incoming
 * notifications become push BaseMessages, writes go through the stored characteristic, and any
 * failure in the chain reports the device disconnected and clears its slots through close.
 */
package com.talvazo.bessdk.connect;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.talvazo.bessdk.BesSdkConstants;
import com.talvazo.bessdk.scan.BtHeleper;
import com.talvazo.bessdk.service.base.BesBaseConnectListener;
import com.talvazo.bessdk.service.base.BesServiceConfig;
import com.talvazo.bessdk.utils.ArrayUtil;
import com.talvazo.bessdk.utils.SPHelper;
import com.talvazo.sdk.connect.DeviceConnector;
import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.message.BaseMessage;
import com.talvazo.sdk.utils.DeviceProtocol;
import com.zallenex.android.ulog.ULog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Apart from TAG, mListenerLock, mMtu and the GATT callback, every field is static, so state set
 * through one getsConnector call is seen by every holder of the singleton.
 */
public class BleConnector implements DeviceConnector {
    /**
     * getSimpleName gives "BleConnector" here, or the subclass name if this class is extended.
     */
    protected final String TAG = getClass().getSimpleName();

    //用于连接监听
    private static List<ConnectionListener> mConnectListeners;

    /**
     * Replaced only when getsConnector receives a non-null listener, so the last non-null one
     * wins.
     */
    private static BesBaseConnectListener mBesBaseConnectListener;

    /**
     * Guards only registerConnectionListener and unregisterConnectionListener; the per-device
     * lookups and the GATT callbacks read the same list without it.
     */
    private Object mListenerLock = new Object();

    /**
     * Starts at 0 and changes only in onMtuChanged when the MTU request succeeded and
     * notifications could be enabled.
     */
    private int mMtu = 0;

    /**
     * Volatile so the double-checked locking in getsConnector never hands out a partly built
     * instance.
     */
    private static volatile BleConnector mBleConnector;

    //BluetoothGatt  蓝牙gatt
    private static List<BluetoothGatt> mBluetoothGattList;

    //BluetoothGattCharacteristic 蓝牙发送特征
    private static List<BluetoothGattCharacteristic> mCharacteristics;

    //BluetoothGattCharacteristic description 蓝牙特征描述
    private static List<UUID> mDescriptors;

    /**
     * Registered devices. A device's index here is the slot it uses in every other per-device
     * list, so all of those lists must grow together, one entry per new device.
     */
    private static List<HmDevice> mHmDevices;

    /**
     * Service, characteristic and descriptor UUIDs per device slot; close clears the slot, which
     * makes getDeviceConnectState report BES_NO_CONNECT.
     */
    private static List<BesServiceConfig> mServiceConfigs;

    /**
     * Kept from the latest non-null getsConnector argument; while it is null, LOG does nothing and
     * both connect overloads return without connecting.
     */
    private static Context mContext;

    /**
     * Per-slot key saved through saveTotaAesKey; for a config with TOTA enabled, the device counts
     * as connected only once this slot holds a key.
     */
    private static List<byte[]> mTotaAesKeys;

    /**
     * Creates the singleton and its lists on first use, then updates context and listener only
     * when non-null. A config for an unseen device appends one slot to every per-device list, the
     * listener slot left null until startConnect fills it. Finally the config is recorded in the
     * device's slot, so a later call for a known device records its new UUIDs there.
     */
    public static BleConnector getsConnector(Context context,
                                             BesBaseConnectListener baseConnectListener,
                                             BesServiceConfig config) {
        if (mBleConnector == null) {
            synchronized (BleConnector.class) {
                if (mBleConnector == null) {
                    mBleConnector = new BleConnector();
                    // The lists are built inside the lock, together with the instance, so no
                    // caller ever sees the instance with null lists.
                    mServiceConfigs = new ArrayList<>();
                    mConnectListeners = new ArrayList<>();
                    mBluetoothGattList = new ArrayList<>();
                    mCharacteristics = new ArrayList<>();
                    mDescriptors = new ArrayList<>();
                    mHmDevices = new ArrayList<>();
                    mTotaAesKeys = new ArrayList<>();
                }
            }
        }

        if (context != null) {
            mContext = context;
        }

        if (baseConnectListener != null) {
            mBesBaseConnectListener = baseConnectListener;
        }

        // The null listener, GATT, characteristic, descriptor and key entries keep the seven lists
        // the same length; getCurConnectDevices relies on that when it walks them by one index.
        if (config != null && config.getDevice() != null
                && mBleConnector.isNewDeviceWithConfig(config)) {
            mHmDevices.add(config.getDevice());
            mServiceConfigs.add(config);
            mBluetoothGattList.add(null);
            mConnectListeners.add(null);
            mCharacteristics.add(null);
            mDescriptors.add(null);
            mTotaAesKeys.add(null);
        }

        if (config != null) {
            ArrayUtil.addObjectIndex(mServiceConfigs, config, mBleConnector.getCurIndex(mBleConnector.getCurDevice(config.getDevice())));
        }


        return mBleConnector;
    }

    /**
     * Matches on BLE address when the config's protocol is PROTOCOL_BLE and on MAC when it is
     * PROTOCOL_GATT_BR_EDR; for any other protocol, or a null address, no entry matches and the
     * device counts as new.
     */
    private boolean isNewDeviceWithConfig(BesServiceConfig config) {
        HmDevice newDevice = config.getDevice();
        for (int i = 0; i < mHmDevices.size(); i++) {
            HmDevice device = mHmDevices.get(i);
            if (config.getDeviceProtocol() == DeviceProtocol.PROTOCOL_BLE
                    && newDevice.getBleAddress() != null &&
                    newDevice.getBleAddress().equals(device.getBleAddress())) {
                return false;
            } else if (config.getDeviceProtocol() == DeviceProtocol.PROTOCOL_GATT_BR_EDR && newDevice.getDeviceMAC() != null &&
                    newDevice.getDeviceMAC().equals(device.getDeviceMAC())) {
                return false;
            }

        }

        return true;

    }

    /**
     * gatt回调，回调数据需要区分不同BluetoothDevice的
     */
    private BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            LOG(TAG, "onConnectionStateChange: -----" + status);
            LOG(TAG, "onConnectionStateChange newState: -----" + newState);

            // Stores this gatt in the device's slot on every state change, including failures,
            // before the outcome is checked.
            ArrayUtil.addObjectIndex(mBluetoothGattList, gatt, getCurIndex(gatt.getDevice()));

            LOG(TAG, "onConnectionStateChange: --------------" + gatt.getDevice().getAddress());

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (BtHeleper.getBluetoothAdapter(mContext).isLe2MPhySupported()) {
                    gatt.setPreferredPhy(BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_OPTION_NO_PREFERRED);
                }
            }


            // Only a successful transition to connected starts service discovery; any other status
            // or state reports a disconnect and closes.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_CONNECTED) {
                if (!gatt.discoverServices()) {
                    onStatusChanged(gatt.getDevice(), false);
                    close(gatt.getDevice());
                }
            } else {
                onStatusChanged(gatt.getDevice(),false);
                close(gatt.getDevice());
            }
        }

        // Needs a recorded config for the device, because its UUIDs are read straight away.
        // Finding the write characteristic stores it in the slot; then a 512-byte MTU is
        // requested, and notifications are enabled later in onMtuChanged.
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);

            LOG(TAG, "onServicesDiscovered status: -----" + status);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (BtHeleper.getBluetoothAdapter(mContext).isLe2MPhySupported()) {
                    gatt.setPreferredPhy(BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_OPTION_NO_PREFERRED);
                }
            }

            BesServiceConfig serviceConfig = getCurServiceConfig(gatt.getDevice());

            if (status == BluetoothGatt.GATT_SUCCESS &&
                    setWriteCharacteristic(serviceConfig.getServiceUUID(), serviceConfig.getCharacteristicsUUID(), gatt.getDevice())) {
                //如果遇到无法请求mtu，则直接开启通知。
                if (!requestMtu(512, gatt.getDevice())) {
                    // Reached only when requestMtu returns false, which includes the case where no
                    // gatt is stored for the device.
                    if (!enableCharacteristicNotification(serviceConfig.getServiceUUID(), serviceConfig.getCharacteristicsUUID(), serviceConfig.getDescriptorUUID(), gatt.getDevice())) {
                        onStatusChanged(gatt.getDevice(), false);
                        close(gatt.getDevice());
                    }
                }
            } else {
                onStatusChanged(gatt.getDevice(), false);
                close(gatt.getDevice());
            }


        }

        // Each notification is handed on as its own push message; no reassembly happens here.
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            LOG(TAG, "onCharacteristicChanged: -----" + characteristic);

            if (characteristic != null) {
                notifyReceive(characteristic.getValue(), gatt.getDevice());
            }

        }

        // Completes the connect chain: only a successful write of the configured descriptor
        // reports the device connected. Any other descriptor or a failed status reports a
        // disconnect.
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            LOG(TAG, "onDescriptorWrite: -----" + gatt.getDevice().getAddress());

            BesServiceConfig serviceConfig = getCurServiceConfig(gatt.getDevice());
            if (descriptor.getUuid().equals(serviceConfig.getDescriptorUUID())
                    && status == BluetoothGatt.GATT_SUCCESS) {
                onStatusChanged(gatt.getDevice(), true);
            } else {
                LOG(TAG, "onDescriptorWrite wrong: -----" + status);
                onStatusChanged(gatt.getDevice(), false);
                close(gatt.getDevice());
            }
        }

        // Reports each write outcome to the device's listener, 667 on GATT_SUCCESS and 445
        // otherwise.
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);

            if (getCurListener(gatt.getDevice()) != null) {
                getCurListener(gatt.getDevice()).notifyWrite(status == BluetoothGatt.GATT_SUCCESS ? 667 : 445);
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            LOG(TAG, "onMtuChanged: -----" + mtu + " status:" + status);

            BesServiceConfig serviceConfig = getCurServiceConfig(gatt.getDevice());

            // Notifications are enabled even when the MTU request failed; a failed enable reports
            // the device disconnected, and mMtu is only updated when the MTU change succeeded.
            if (!enableCharacteristicNotification(serviceConfig.getServiceUUID(), serviceConfig.getCharacteristicsUUID(), serviceConfig.getDescriptorUUID(), gatt.getDevice())) {
                onStatusChanged(gatt.getDevice(), false);
                close(gatt.getDevice());
            } else if (status == BluetoothGatt.GATT_SUCCESS) {
                mMtu = mtu;
            }
        }
    };

    /**
     * Returns false without a stored gatt for the device; otherwise it returns whether the
     * platform accepted the request, with the result arriving later in onMtuChanged.
     */
    private boolean requestMtu(int mtu, BluetoothDevice device) {
        LOG(TAG, "requestMtu");

        if (getCurGatt(device) != null) {
            return getCurGatt(device).requestMtu(mtu);
        }

        return false;
    }

    /**
     * Returns false at the first missing piece: gatt, service, characteristic or descriptor, or
     * when the platform rejects the local notification setting or the descriptor value. A true
     * result means the descriptor write was queued, except for a characteristic without NOTIFY,
     * where it reports connected immediately.
     */
    private boolean enableCharacteristicNotification(UUID serviceUUID, UUID characteristicsUUID, UUID description, BluetoothDevice device) {
        boolean result = false;

        BluetoothGatt gatt = getCurGatt(device);

        if (gatt == null) {
            return result;
        }

        BluetoothGattService characteristicService = gatt.getService(serviceUUID);
        if (null == characteristicService) {
            return result;
        }

        BluetoothGattCharacteristic characteristic = characteristicService.getCharacteristic(characteristicsUUID);
        if (null == characteristic) {
            return result;
        }

        // With no NOTIFY property there is no descriptor to write, so onDescriptorWrite will not
        // come and the connected report is sent here instead.
        if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) == 0) {
            onStatusChanged(gatt.getDevice(), true);
            return true;
        }

        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(description);
        if (null == descriptor) {
            return result;
        }

        if (!gatt.setCharacteristicNotification(characteristic, true)) {
            return result;
        }

        if (!descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
            return result;
        }

        // The descriptor UUID is recorded before the write is queued, so it is already in the slot
        // if the write then fails.
        ArrayUtil.addObjectIndex(mDescriptors, description, getCurIndex(device));

        return gatt.writeDescriptor(descriptor);

    }

    /**
     * Only looks up and stores the characteristic in the device's slot; write and
     * writeWithoutResponse later send through this stored object.
     */
    private boolean setWriteCharacteristic(UUID serviceUUID, UUID characteristicsUUID, BluetoothDevice device) {
        boolean result = false;
        LOG(TAG, "setWriteCharacteristic service----- " + serviceUUID.toString() + "; characteristic " + characteristicsUUID.toString());
        BluetoothGatt gatt = getCurGatt(device);
        if (null == gatt) {
            return result;
        }

        BluetoothGattService characteristicService = gatt.getService(serviceUUID);
        if (null == characteristicService) {
            return result;
        }

        BluetoothGattCharacteristic characteristic = characteristicService.getCharacteristic(characteristicsUUID);
        if (null == characteristic) {
            return result;
        }

        ArrayUtil.addObjectIndex(mCharacteristics, characteristic, getCurIndex(device));

        return true;
    }

    /**
     * The device must already be registered through getsConnector, because the gatt and listener
     * go into its slot. All branches use autoConnect true, so the platform may connect whenever
     * the device comes into range.
     */
    private void startConnect(ConnectionListener listener, HmDevice device) {

        BluetoothGatt gatt = null;
        BluetoothDevice curDevice = getCurDevice(device);

        // The transport is chosen from the HmDevice's preferred protocol, not from its config.
        if (device.getPreferredProtocol() == DeviceProtocol.PROTOCOL_GATT_BR_EDR) {
            gatt = curDevice.connectGatt(mContext, true, mBluetoothGattCallback, BluetoothDevice.TRANSPORT_BREDR);
        } else {
            // The 2M PHY preference defaults to true when it has never been saved; the 2M branch
            // also needs API 26 or higher and adapter support.
            boolean use2m = (boolean) SPHelper.getPreference(mContext, "BES_USE_PHY_2M", true);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && BtHeleper.getBluetoothAdapter(mContext).isLe2MPhySupported() && use2m) {
                LOG(TAG, "startConnect: -------PHY_LE_2M_MASK");
                gatt = curDevice.connectGatt(mContext, true, mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE,
                        BluetoothDevice.PHY_LE_2M_MASK, null);
                gatt.setPreferredPhy(BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_LE_2M_MASK, BluetoothDevice.PHY_OPTION_NO_PREFERRED);
            } else {
                LOG(TAG, "startConnect: -------PHY_LE_1M_MASK");
                // Below API 23 the overload without a transport argument is used.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    gatt = curDevice.connectGatt(mContext, true, mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE);
                } else {
                    gatt = curDevice.connectGatt(mContext, true, mBluetoothGattCallback);
                }
            }
        }

        // The listener is stored even when it is null, as connect(HmDevice) passes; later status
        // and data callbacks for this device then find no listener.
        ArrayUtil.addObjectIndex(mBluetoothGattList, gatt, getCurIndex(curDevice));
        ArrayUtil.addObjectIndex(mConnectListeners, listener, getCurIndex(curDevice));
    }

    /**
     * Wraps raw notification bytes in a BaseMessage marked as a push; nothing is delivered if the
     * device has no listener in its slot.
     */
    private void notifyReceive(byte[] data, BluetoothDevice device) {

        LOG(TAG, "notifyReceive: ------" + device.getAddress());

        BaseMessage baseMessage = new BaseMessage();
        baseMessage.setPush(true);
        baseMessage.setMsgContent(data);

        if (getCurListener(device) != null) {
            getCurListener(device).onDataReceived(baseMessage);
        }
    }

    /**
     * Reports 666 for connected and 444 otherwise, always tagged PROTOCOL_BLE. A disconnect also
     * calls close, which sends 444 to the same listener again.
     */
    private void onStatusChanged(BluetoothDevice device, boolean isConnect) {
        LOG(TAG, "onStatusChanged---" + device + "---" + isConnect);

        if (getCurListener(device) != null) {
            getCurListener(device).onStatusChanged(getCurHmDevice(device), isConnect ? 666 : 444, DeviceProtocol.PROTOCOL_BLE);
        }

        if (!isConnect) {
            close(device);
        }
    }

    /**
     * Needs both the stored gatt and characteristic, so it returns false until
     * onServicesDiscovered has recorded them. A true result means the write was queued; its
     * outcome arrives in onCharacteristicWrite.
     */
    public boolean write(byte[] data, BluetoothDevice device) {
        LOG(TAG, "write: ------" + ArrayUtil.toHex(data));
        LOG(TAG, "write: ------" + device.getAddress());

        BluetoothGatt gatt = getCurGatt(device);

        BluetoothGattCharacteristic characteristic = getCurCharacteristic(device);

        if (gatt == null || characteristic == null) {
            return false;
        }

        characteristic.setValue(data);
        boolean result = gatt.writeCharacteristic(characteristic);

        LOG(TAG, "write: ---------" + device.getAddress() + "-----" + result);

        return result;
    }

    public boolean writeWithoutResponse(byte[] data, BluetoothDevice device) {
        LOG(TAG, "write: ------" + ArrayUtil.toHex(data));

        BluetoothGatt gatt = getCurGatt(device);

        BluetoothGattCharacteristic characteristic = getCurCharacteristic(device);

        if (gatt == null || characteristic == null) {
            return false;
        }
        // The write type is set on the shared stored characteristic and write() does not reset it,
        // so later write() calls keep this type.
        characteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
        characteristic.setValue(data);
        boolean result = gatt.writeCharacteristic(characteristic);

        LOG(TAG, "write: ---------" + device.getAddress() + "-----" + result);

        return result;
    }

    /**
     * Writes to logcat whenever a context is set. It also writes through ULog while BES_SAVE_LOG
     * is true (its default) and BES_SAVE_LOG_NAME is not empty; both branches below call the same
     * ULog method.
     */
    public void LOG(String TAG, String LOG) {

        if (mContext == null) {
            return;
        }

        Log.i(TAG, "LOG:" + LOG);

        String LOG_FILE = (String) SPHelper.getPreference(mContext, "BES_SAVE_LOG_NAME", "");
        boolean isNeedLogSave = (boolean) SPHelper.getPreference(mContext, "BES_SAVE_LOG", true);

        if (isNeedLogSave) {
            if (LOG_FILE.equals("BESOTA.txt")) {
                ULog.d(TAG, LOG);
            } else if (LOG_FILE.length() > 0) {
                ULog.d(TAG, LOG);
            }
        }
    }

    /**
     * Disconnects and closes the gatt, then clears the config, gatt, characteristic and descriptor
     * slots. The device entry, its listener and its TOTA key stay, so the slot can be reused on
     * the next connect.
     */
    public void close(BluetoothDevice device) {

        LOG(TAG, "close: ----" + device.getAddress());

        BluetoothGatt gatt = getCurGatt(device);

        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }

        //清空数据
        ArrayUtil.resetObjectAtIndex(mServiceConfigs, getCurIndex(device));
        ArrayUtil.resetObjectAtIndex(mBluetoothGattList, getCurIndex(device));
        ArrayUtil.resetObjectAtIndex(mCharacteristics, getCurIndex(device));
        ArrayUtil.resetObjectAtIndex(mDescriptors, getCurIndex(device));

        // The listener is still in its slot after the clearing above, so it receives the 444
        // status.
        if (getCurListener(device) != null) {
            getCurListener(device).onStatusChanged(getCurHmDevice(device),
                    444, DeviceProtocol.PROTOCOL_BLE);
        }
    }

    /**
     * Connects with no listener, so status and data for this device go nowhere until
     * refreshConnectListener sets one.
     */
    @Override
    public void connect(HmDevice device) {
        if (device != null && mContext != null) {
            startConnect(null, device);
        }
    }

    @Override
    public void connect(HmDevice device, ConnectionListener listener) {
        if (device != null && listener != null && mContext != null) {
            startConnect(listener, device);
        }
    }

    /**
     * Returns BES_CONFIG_ERROR for any missing field and BES_NO_CONNECT unless the device is
     * registered, its characteristic and config are stored, and its key is saved when TOTA is on.
     * It then returns BES_CONNECT when all three UUIDs match the stored config, and otherwise
     * BES_CONNECT_TOTA or BES_CONNECT_NOTOTA from the stored config's TOTA flag.
     */
    public BesSdkConstants.BesConnectState getDeviceConnectState(BesServiceConfig serviceConfig) {

        if (serviceConfig.getDevice() == null || serviceConfig.getServiceUUID() == null
                || serviceConfig.getCharacteristicsUUID() == null
                || serviceConfig.getDescriptorUUID() == null
        ) {
            return BesSdkConstants.BesConnectState.BES_CONFIG_ERROR;
        }

        BluetoothDevice device = getCurDevice(serviceConfig.getDevice());

        BesServiceConfig besServiceConfig = getCurServiceConfig(device);


        if (isNewDeviceWithConfig(serviceConfig)
                || getCurCharacteristic(device) == null
                || besServiceConfig == null
                || (besServiceConfig.getTotaConnect() && getCurTotaAesKey(device) == null)
        ) {
            return BesSdkConstants.BesConnectState.BES_NO_CONNECT;
        }

        // UUIDs are compared through their string forms, so equal values match whatever UUID
        // instances hold them.
        if (serviceConfig.getServiceUUID().toString().equals(besServiceConfig.getServiceUUID().toString())
                && serviceConfig.getCharacteristicsUUID().toString().equals(besServiceConfig.getCharacteristicsUUID().toString())
                && serviceConfig.getDescriptorUUID().toString().equals(besServiceConfig.getDescriptorUUID().toString())) {
            return BesSdkConstants.BesConnectState.BES_CONNECT;
        } else {
            return besServiceConfig.getTotaConnect() ?
                    BesSdkConstants.BesConnectState.BES_CONNECT_TOTA
                    : BesSdkConstants.BesConnectState.BES_CONNECT_NOTOTA;
        }
    }

    /**
     * Runs close and then reports the disconnect; onStatusChanged calls close once more, which
     * finds no gatt left in the slot.
     */
    @Override
    public void disconnect(HmDevice device) {
        LOG(TAG, "disconnect: -------");
        close(getCurDevice(device));
        onStatusChanged(getCurDevice(device), false);
    }

    /**
     * Walks the parallel lists by shared index and so depends on their equal lengths. A device is
     * listed when its characteristic and config are stored and, with TOTA on, its key has been
     * saved.
     */
    public ArrayList<HmDevice> getCurConnectDevices() {
        ArrayList<HmDevice> hmDevices = new ArrayList<>();

        for (int i = 0; i < mHmDevices.size(); i++) {
            BesServiceConfig besServiceConfig = mServiceConfigs.get(i);

            //保证设备有gatt顺利
            if (mCharacteristics.get(i) != null
                    && besServiceConfig != null) {
                if (besServiceConfig.getTotaConnect() && mTotaAesKeys.get(i) == null) {
                    continue;
                }

                hmDevices.add(mHmDevices.get(i));
            }
        }

        return hmDevices;
    }

    /**
     * Stores the key in the device's slot; getDeviceConnectState and getCurConnectDevices treat a
     * TOTA device as connected only after this call.
     */
    public void saveTotaAesKey(byte tota_key[], BluetoothDevice device) {
        ArrayUtil.addObjectIndex(mTotaAesKeys, tota_key, getCurIndex(device));
    }

    public byte[] getTotaAesKey(BluetoothDevice device) {
        return getCurTotaAesKey(device);
    }

    /**
     * Puts the listener into the device's slot, replacing one set by connect or an earlier call.
     */
    public void refreshConnectListener(ConnectionListener listener, BluetoothDevice device) {
        ArrayUtil.addObjectIndex(mConnectListeners, listener, getCurIndex(device));
    }

    /**
     * Uses the BLE address only for PROTOCOL_BLE and the MAC for every other preferred protocol,
     * the same rule getCurIndex uses to match devices.
     */
    private BluetoothDevice getCurDevice(HmDevice device) {

        String mac = null;

        if (device.getPreferredProtocol() == DeviceProtocol.PROTOCOL_BLE) {
            mac = device.getBleAddress();
        } else {
            mac = device.getDeviceMAC();
        }

        BluetoothDevice curDevice = BtHeleper.getBluetoothAdapter(mContext).getRemoteDevice(mac);

        return curDevice;
    }

    /**
     * This check and the matching ones below compare against the 10000 sentinel from getCurIndex:
     * with three devices, an unknown device gives index 10000, 3 < 10000, and the result is null.
     */
    private BluetoothGatt getCurGatt(BluetoothDevice device) {
        if (mBluetoothGattList.size() < getCurIndex(device)) {
            return null;
        }

        return mBluetoothGattList.get(getCurIndex(device));
    }

    private HmDevice getCurHmDevice(BluetoothDevice device) {
        if (mHmDevices.size() < getCurIndex(device)) {
            return null;
        }

        return mHmDevices.get(getCurIndex(device));
    }

    private BesServiceConfig getCurServiceConfig(BluetoothDevice device) {
        if (mServiceConfigs.size() < getCurIndex(device)) {
            return null;
        }

        return mServiceConfigs.get(getCurIndex(device));
    }

    /**
     * Matches the adapter address against each registered device's address, chosen by its
     * preferred protocol as in getCurDevice. It returns 10000 when nothing matches; every lookup
     * and slot update keyed by device goes through this linear scan.
     */
    private int getCurIndex(BluetoothDevice device) {
        for (int i = 0; i < mHmDevices.size(); i++) {
            HmDevice item = mHmDevices.get(i);

            String mac = null;

            if (item.getPreferredProtocol() == DeviceProtocol.PROTOCOL_BLE) {
                mac = item.getBleAddress();
            } else {
                mac = item.getDeviceMAC();
            }

            if (mac.equals(device.getAddress())) {
                return i;
            }

        }

        return 10000;
    }

    private BluetoothGattCharacteristic getCurCharacteristic(BluetoothDevice device) {
        if (mCharacteristics.size() < getCurIndex(device)) {
            return null;
        }

        return mCharacteristics.get(getCurIndex(device));
    }

    private ConnectionListener getCurListener(BluetoothDevice device) {
        if (mConnectListeners.size() < getCurIndex(device)) {
            return null;
        }

        return mConnectListeners.get(getCurIndex(device));
    }

    private byte[] getCurTotaAesKey(BluetoothDevice device) {
        if (mTotaAesKeys.size() < getCurIndex(device)) {
            return null;
        }

        return mTotaAesKeys.get(getCurIndex(device));
    }

    /**
     * 支持的协议
     *
     * @return 协议集合
     */
    @Override
    public List<DeviceProtocol> getSupportedProtocols() {
        List<DeviceProtocol> deviceProtocols = new ArrayList<DeviceProtocol>();
        deviceProtocols.add(DeviceProtocol.PROTOCOL_BLE);
        return deviceProtocols;
    }

    /**
     * 确认是否支持指定协议
     *
     * @param protocol 协议类型
     * @return true为支持，否者不支持
     */
    @Override
    public boolean isProtocolSupported(DeviceProtocol protocol) {
        // True only for PROTOCOL_BLE, matching getSupportedProtocols.
        if (protocol == DeviceProtocol.PROTOCOL_BLE) {
            return true;
        }
        return false;
    }

    /**
     * 注册连接监听器
     *
     * @param listener 连接状态改变监听
     */
    @Override
    public void registerConnectionListener(ConnectionListener listener) {
        synchronized (mListenerLock) {
            // Duplicates are ignored. A new listener is appended after the existing entries
            // instead of going into a device slot.
            if (!(mConnectListeners.contains(listener))) {
                mConnectListeners.add(listener);
            }
        }
    }

    /**
     * 注销连接监听器
     *
     * @param listener 连接状态改变监听
     */
    @Override
    public void unregisterConnectionListener(ConnectionListener listener) {
        synchronized (mListenerLock) {
            if (mConnectListeners.contains(listener)) {
                // An entry in a device slot is cleared in place so the other per-device lists stay
                // aligned; an entry appended past the slots is removed.
                int index = mConnectListeners.indexOf(listener);
                if (index < mHmDevices.size()) {
                    mConnectListeners.set(index, null);
                } else {
                    mConnectListeners.remove(index);
                }
            }
        }
    }
}
