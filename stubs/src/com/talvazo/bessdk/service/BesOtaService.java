// Stand-in for the earbuds' OTA SDK: only the members the app calls, written from its callers.
package com.talvazo.bessdk.service;

import static com.talvazo.bessdk.service.BesOTAConstants.*;

import android.content.Context;

import com.talvazo.bessdk.service.base.BesServiceConfig;
import com.talvazo.bessdk.service.base.BesServiceListener;
import com.talvazo.sdk.device.HmDevice;
import com.talvazo.sdk.ota.OTADfuInfo;
import com.talvazo.sdk.ota.OTATask;
import com.talvazo.sdk.ota.RemoteOTAConfig;
import com.talvazo.sdk.utils.DeviceProtocol;
import com.talvazo.sdk.utils.OTAStatus;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.device.OtaTarget;

/**
 * Connects to the device's OTA target on creation (666, or 444 on failure), then reports protocol
 * version, user and hardware info (0x901..0x903); the app answers 0x903 with startDataTransfer. The
 * image is sent in packets, checked per segment (resent on a segment error) and as a whole, then
 * applied. Every callback comes from this service's worker thread; none after stopDataTransfer.
 */
public class BesOtaService implements OTATask {
    private static final int CONNECT_SUCCESS = 666, CONNECT_FAIL = 444;
    private static final int PACKET = 512, SEGMENT_PACKETS = 16, MAX_SEGMENT_RETRIES = 3;

    private final BesServiceConfig mConfig;
    private final BesServiceListener mListener;
    private final HmDevice mDevice;
    private final List<StatusListener> mStatusListeners = new CopyOnWriteArrayList<>();
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "BesOtaService");
        t.setDaemon(true);
        return t;
    });
    private volatile OTAStatus mStatus = OTAStatus.STATUS_UNKNOWN;
    private volatile RemoteOTAConfig mOtaConfig;
    private volatile OtaTarget mTarget;
    private volatile boolean mStopped, mRunning;
    private int mLastProgress = -1;

    /**
     * The SDK's service opens its own Bluetooth link to the device with this context. The stub
     * ignores the context and reaches the device through the OtaTarget found for the address.
     */
    public BesOtaService(BesServiceConfig config, BesServiceListener listener, Context context) {
        mConfig = config;
        mListener = listener;
        mDevice = config.getDevice();
        mWorker.execute(this::connect);
    }

    private String address() {
        if (mDevice == null) return null;
        String ble = mDevice.getBleAddress(), mac = mDevice.getDeviceMAC();
        return mConfig.getDeviceProtocol() == DeviceProtocol.PROTOCOL_BLE && ble != null || mac == null ? ble : mac;
    }

    private void connect() {
        OtaTarget target = OtaTarget.get(address());
        boolean ok = target != null && target.connect();
        if (mConfig.getTotaConnect() && !mStopped) mListener.onTotaConnectState(ok, mDevice);
        if (!ok) {
            state(CONNECT_FAIL, "connect fail");
            return;
        }
        mTarget = target;
        state(CONNECT_SUCCESS, "BES_CONNECT_SUCCESS");
        state(OTA_CMD_GET_PROTOCOL_VERSION, null);
        state(OTA_CMD_SET_OAT_USER_OK, null);
        state(OTA_CMD_GET_HW_INFO, null);
    }

    @Override
    public OTAStatus getOTAStatus() { return mStatus; }

    @Override
    public void setOtaConfig(RemoteOTAConfig config) { mOtaConfig = config; }

    @Override
    public boolean startDataTransfer(OTADfuInfo info, StatusListener listener) {
        if (listener != null && !mStatusListeners.contains(listener)) mStatusListeners.add(listener);
        if (mStopped || mTarget == null || mRunning) return false;
        mRunning = true;
        mWorker.execute(this::transfer);
        return true;
    }

    @Override
    public void stopDataTransfer() {
        if (mStatus != OTAStatus.STATUS_SUCCEED && mStatus != OTAStatus.STATUS_FAILED) status(OTAStatus.STATUS_CANCELED);
        mStopped = true;
        mWorker.shutdownNow();
        if (mTarget != null) mTarget.disconnect();
    }

    @Override
    public void unregisterOTAStatusListener(StatusListener listener) { mStatusListeners.remove(listener); }

    private void transfer() {
        try {
            sendImage();
        } catch (Abort a) {
            if (mStopped) return;
            status(OTAStatus.STATUS_FAILED);
            if (a.code == CONNECT_FAIL) state(CONNECT_FAIL, "disconnected");
            else mListener.onErrorMessage(a.code, mDevice);
        } finally {
            mRunning = false;
        }
    }

    private void sendImage() throws Abort {
        status(OTAStatus.STATUS_STARTED);
        byte[] image = readImage();
        if (image == null) throw new Abort(OTA_START_OTA_ERROR);
        state(mConfig.getCurUpgateType() == 2 ? OTA_CMD_SET_UPGRADE_TYPE_FAST : OTA_CMD_SET_UPGRADE_TYPE_NORMAL, null);
        state(OTA_CMD_SELECT_SIDE_OK, null);
        state(OTA_CMD_BREAKPOINT_CHECK, null);
        send(frame(OtaTarget.OP_START, 8).putInt(image.length).putInt((int) OtaTarget.crc(image, 0, image.length)), OTA_CMD_SEND_CONFIGURE_ERROR);
        state(OTA_CMD_SEND_CONFIGURE_OK, null);
        status(OTAStatus.STATUS_UPDATING);
        int offset = 0, retries = 0;
        while (offset < image.length) {
            int start = offset;
            for (int i = 0; i < SEGMENT_PACKETS && offset < image.length; i++) {
                int n = Math.min(PACKET, image.length - offset);
                send(frame(OtaTarget.OP_DATA, 4 + n).putInt(offset).put(image, offset, n), OTA_CMD_CRC_CHECK_PACKAGE_ERROR);
                offset += n;
                progress((int) Math.min(99, offset * 100L / image.length));
            }
            if (accepted(frame(OtaTarget.OP_SEGMENT, 8).putInt(start).putInt((int) OtaTarget.crc(image, start, offset)))) {
                retries = 0;
                state(OTA_CMD_CRC_CHECK_PACKAGE_OK, null);
            } else if (++retries > MAX_SEGMENT_RETRIES) {
                throw new Abort(OTA_CMD_CRC_CHECK_PACKAGE_ERROR);
            } else {
                state(OTA_CMD_CRC_CHECK_PACKAGE_ERROR, "segment at " + start);
                offset = start;
            }
        }
        send(frame(OtaTarget.OP_END, 0), OTA_CMD_WHOLE_CRC_CHECK_ERROR);
        state(OTA_CMD_WHOLE_CRC_CHECK_OK, null);
        progress(100);
        send(frame(OtaTarget.OP_APPLY, 0), OTA_CMD_IMAGE_OVER_CONFIRM_ERROR);
        mTarget.disconnect();
        status(OTAStatus.STATUS_SUCCEED);
        if (!mStopped) mListener.onSuccessMessage(OTA_CMD_IMAGE_OVER_CONFIRM, mDevice);
    }

    private byte[] readImage() {
        String path = mOtaConfig == null ? null : mOtaConfig.getLocalPath();
        try {
            byte[] data = path == null ? null : Files.readAllBytes(new File(path).toPath());
            return data == null || data.length == 0 ? null : data;
        } catch (IOException e) {
            return null;
        }
    }

    private static ByteBuffer frame(byte op, int size) {
        return ByteBuffer.allocate(1 + size).order(ByteOrder.LITTLE_ENDIAN).put(op);
    }

    private void send(ByteBuffer frame, int errorCode) throws Abort {
        if (!accepted(frame)) throw new Abort(errorCode);
    }

    private boolean accepted(ByteBuffer frame) throws Abort {
        if (mStopped) throw new Abort(0);
        byte[] reply = mTarget.receive(frame.array());
        if (reply == null) throw new Abort(CONNECT_FAIL);
        return reply[1] == OtaTarget.OK;
    }

    private void state(int msg, String msgStr) {
        if (!mStopped) mListener.onStateChangedMessage(msg, msgStr, mDevice);
    }

    private void status(OTAStatus status) {
        mStatus = status;
        if (!mStopped) for (StatusListener l : mStatusListeners) l.onOTAStatusChanged(status, mDevice);
    }

    private void progress(int progress) {
        if (progress == mLastProgress || mStopped) return;
        mLastProgress = progress;
        for (StatusListener l : mStatusListeners) l.onOTAProgressChanged(progress, mDevice);
        state(OTA_SEND_DATA_PROGRESS, String.valueOf(progress));
    }

    private static final class Abort extends Exception {
        final int code;

        Abort(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }
}
