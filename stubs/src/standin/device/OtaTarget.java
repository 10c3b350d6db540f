// Stand-in for the earbuds' OTA SDK: only the members the app calls, written from its callers.
// OtaTarget is the earbuds' receiving side of a firmware update, one per device address.
package standin.device;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;

/**
 * Frames (little endian), each answered by {op, status} with status 0 = ok, 1 = rejected:
 * START {1, length:4, crc32 of the whole image:4}, DATA {2, offset:4, bytes...},
 * SEGMENT {3, segment start:4, crc32 of the bytes since it:4}, END {4} (length and whole crc checked
 * against START), APPLY {5} (the checked image becomes the installed one).
 * A rejected SEGMENT rewinds the receive position to the segment start so the sender can resend.
 */
public final class OtaTarget {
    public static final byte OP_START = 1, OP_DATA = 2, OP_SEGMENT = 3, OP_END = 4, OP_APPLY = 5;
    public static final byte OK = 0, REJECTED = 1;
    private static final int MAX_IMAGE = 32 << 20;
    private static final Map<String, OtaTarget> TARGETS = new ConcurrentHashMap<>();

    public final String address;
    /** Test hooks: refuse the link; reject every segment check once this percent of the image has arrived (-1 off); reject the next n segment checks. */
    public volatile boolean refuseConnect;
    public volatile int failAtPercent = -1;
    public volatile int failSegmentChecks;
    /** Test hook: milliseconds each DATA packet takes on the link, so a transfer can be watched or stopped midway. */
    public volatile int packetDelayMs;

    private boolean connected;
    private byte[] buffer, installed;
    private int length, received, segmentErrors, installs;
    private long expectedCrc;
    private String lastError;

    private OtaTarget(String address) { this.address = address; }

    /** Returns the target for address, creating it on first use. */
    public static OtaTarget register(String address) {
        return TARGETS.computeIfAbsent(key(address), OtaTarget::new);
    }

    /** The registered target, or null when no device answers at address. */
    public static OtaTarget get(String address) {
        return address == null ? null : TARGETS.get(key(address));
    }

    public static void unregister(String address) { TARGETS.remove(key(address)); }

    public static void clear() { TARGETS.clear(); }

    private static String key(String address) { return address.toUpperCase(Locale.ROOT); }

    public synchronized boolean connect() {
        connected = !refuseConnect;
        return connected;
    }

    public synchronized void disconnect() { connected = false; }

    public synchronized boolean isConnected() { return connected; }

    /** Handles one frame; null when the link is down (or the sender's thread is interrupted). */
    public byte[] receive(byte[] frame) {
        try {
            if (frame[0] == OP_DATA && packetDelayMs > 0) Thread.sleep(packetDelayMs);
        } catch (InterruptedException e) {
            return null;
        }
        return handleFrame(frame);
    }

    private synchronized byte[] handleFrame(byte[] frame) {
        if (!connected) return null;
        ByteBuffer in = ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN);
        byte op = in.get();
        return new byte[]{op, handle(op, in) ? OK : REJECTED};
    }

    private boolean handle(byte op, ByteBuffer in) {
        switch (op) {
            case OP_START:
                int len = in.getInt();
                if (len <= 0 || len > MAX_IMAGE) return error("bad length " + len);
                length = len;
                expectedCrc = in.getInt() & 0xFFFFFFFFL;
                buffer = new byte[len];
                received = 0;
                lastError = null;
                return true;
            case OP_DATA:
                int offset = in.getInt(), n = in.remaining();
                if (buffer == null || offset != received || offset + n > length) return error("bad packet at " + offset);
                in.get(buffer, offset, n);
                received += n;
                return true;
            case OP_SEGMENT:
                int start = in.getInt();
                long crc = in.getInt() & 0xFFFFFFFFL;
                if (buffer == null || start < 0 || start > received) return error("bad segment at " + start);
                String why = crc(buffer, start, received) != crc ? "segment crc mismatch"
                        : failAtPercent >= 0 && received * 100L >= (long) failAtPercent * length ? "rejected at " + received * 100L / length + "%"
                        : failSegmentChecks > 0 && failSegmentChecks-- > 0 ? "segment check failed" : null;
                if (why == null) return true;
                segmentErrors++;
                received = start;
                return error(why);
            case OP_END:
                return buffer != null && received == length && crc(buffer, 0, length) == expectedCrc || error("whole image check failed");
            case OP_APPLY:
                if (buffer == null || received != length) return error("nothing to apply");
                installed = buffer;
                buffer = null;
                installs++;
                return true;
            default:
                return error("unknown op " + op);
        }
    }

    private boolean error(String why) {
        lastError = why;
        return false;
    }

    public static long crc(byte[] data, int from, int to) {
        CRC32 c = new CRC32();
        c.update(data, from, to - from);
        return c.getValue();
    }

    /** The last image that passed its checks and was applied, or null. */
    public synchronized byte[] installedImage() { return installed == null ? null : Arrays.copyOf(installed, installed.length); }

    public synchronized int installCount() { return installs; }

    public synchronized int receivedBytes() { return received; }

    public synchronized int segmentErrors() { return segmentErrors; }

    public synchronized String lastError() { return lastError; }
}
