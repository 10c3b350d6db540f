/*
 * Decodes one binary server frame into a TTSResponse. parseResponse splits the first four bytes
 * into header nibbles, then picks readers by message type and event. Each reader starts at an
 * offset given by the caller and records what it read in resp.optional or resp.payload. Readers
 * that precede another field return the number of bytes they consumed. A length that runs past the
 * buffer raises an IndexOutOfBoundsException instead of producing a partial result.
 */
package com.zallenex.android.ai.tts.utils;

import com.zallenex.android.ai.tts.protocol.Header;
import com.zallenex.android.ai.tts.protocol.Optional;
import com.zallenex.android.ai.tts.protocol.TTSResponse;
import com.zallenex.android.ulog.ULog;

public class TTSProtocolParser {
    private static final String TAG = "TTSProtocolParser";

    // 解析响应（粗略）
    public static TTSResponse parseResponse(byte[] buffer) {
        // Only null or empty input returns null. The four header bytes are then read without a
        // length check.
        if (buffer == null || buffer.length == 0) {
            return null;
        }
        TTSResponse resp = new TTSResponse();
        Header header = new Header();
        resp.header = header;
        // Shifting and then masking with 0x0f splits a byte into its high and low nibbles and
        // cancels sign extension. For example, byte 0x91 is -111, shifts to -7, and masks to 9.
        header.protocol_version = (buffer[0] >> 4) & 0x0f;
        header.header_size = (buffer[0]) & 0x0f;
        header.message_type = (buffer[1] >> 4) & 0x0f;
        header.message_type_specific_flags = (buffer[1]) & 0x0f;
        header.serialization_method = (buffer[2] >> 4) & 0x0f;
        header.message_compression = (buffer[2]) & 0x0f;
        header.reserved = buffer[3];

        resp.optional = new Optional();
        // Fields start right after the four header bytes; the parsed header_size does not change
        // this offset.
        int offset = 4;
        ULog.d(TAG, "message_type="+header.message_type);
        switch (header.message_type) {
            // Types 9 and 11 carry an event and type 15 carries an error code. Any other type
            // returns with only the header filled.
            case 9:
            case 11:
                offset += readEvent(buffer, header.message_type_specific_flags, resp);
                ULog.d(TAG, "event=" + resp.optional.event);
                // Events 50 and 51 return at once with connection fields. Events 150, 152 and 153
                // read a session id and then meta JSON. Event 0, which is left when no event was
                // read, stops after the header. Any other event reads a session id, an optional
                // sequence and the payload.
                switch (resp.optional.event) {
                    case 50:
                        readConnectStarted(buffer, resp, offset);
                        return resp;
                    case 51:
                        readConnectFailed(buffer, resp, offset);
                        return resp;
                    case 150:
                    case 152:
                    case 153:
                        readMetaJson(buffer, resp, offset + readSessionId(buffer, resp, offset));
                        break;
                    case 0:
                        break;
                    default:
                        int sessionSize = readSessionId(buffer, resp, offset);
                        offset += sessionSize;
                        offset += readSequence(buffer, resp, offset);
                        readPayload(buffer, resp, offset);
                }
                break;
            // Error frames hold a 4-byte error code followed by a length-prefixed payload.
            case 15:
                offset += readErrorCode(buffer, resp, offset);
                readPayload(buffer, resp, offset);
                break;
        }
        return resp;
    }

    /**
     * The 4-byte value is stored as connectionSize, and that many connection id bytes are skipped.
     * The meta JSON length is read from the 4 bytes after them.
     */
    private static void readConnectFailed(byte[] buffer, TTSResponse resp, int offset) {
        byte[] bytes = new byte[4];
        System.arraycopy(buffer, offset, bytes, 0, bytes.length);
        offset += 4;
        resp.optional.size += 4;
        int size = ByteUtils.bytesToInt(bytes);
        resp.optional.connectionSize = size;
        checkLength(buffer, offset, size);
        offset += size;
        resp.optional.size += size;
        //读取 response meta json
        readMetaJson(buffer, resp, offset);

    }

    /**
     * Reads a 4-byte id length and the id string, then the payload. For example, with length 8 the
     * id fills the next 8 bytes and the payload length starts 12 bytes past offset.
     */
    private static void readConnectStarted(byte[] buffer, TTSResponse resp, int offset) {
        byte[] bytes = new byte[4];
        System.arraycopy(buffer, offset, bytes, 0, bytes.length);
        offset += 4;
        resp.optional.size += 4;
        int size = ByteUtils.bytesToInt(bytes);
        resp.optional.connectionSize = size;
        checkLength(buffer, offset, size);
        bytes = new byte[size];
        System.arraycopy(buffer, offset, bytes, 0, bytes.length);
        offset += size;
        resp.optional.size += size;
        resp.optional.connectionId = new String(bytes);
        readPayload(buffer, resp, offset);
    }

    /**
     * Reads the code without a bounds check and consumes exactly 4 bytes.
     */
    private static int readErrorCode(byte[] buffer, TTSResponse response, int offset) {
        byte[] bytes = new byte[4];
        System.arraycopy(buffer, offset, bytes, 0, bytes.length);
        int code = ByteUtils.bytesToInt(bytes);
        response.optional.errorCode = code;
        response.optional.size += 4;
        return 4;
    }

    /**
     * Ignores any running offset and reads bytes 4 to 7, which matches its single call right after
     * the header. Unless the flags equal 4, it returns 0 and leaves event at 0.
     */
    private static int readEvent(byte[] buffer, int messageSpecificFlag, TTSResponse response) {
        int offset = 0;
        if (messageSpecificFlag == 4) {
            byte[] byteBuffer = new byte[4];
            System.arraycopy(buffer, offset + 4, byteBuffer, 0, byteBuffer.length);
            int eventType = ByteUtils.bytesToInt(byteBuffer);
            response.optional.event = eventType;
            response.optional.size += 4;
            return 4;
        }
        return offset;
    }

    /**
     * Reads a 4-byte length and then that many bytes as the meta JSON string. It returns nothing
     * because no field follows it.
     */
    private static void readMetaJson(byte[] buffer, TTSResponse response, int offset) {
        byte[] data = new byte[4];
        System.arraycopy(buffer, offset, data, 0, data.length);
        offset += 4;
        response.optional.size += 4;
        int size = ByteUtils.bytesToInt(data);
        checkLength(buffer, offset, size);
        byte[] metaJsonBytes = new byte[size];
        System.arraycopy(buffer, offset, metaJsonBytes, 0, metaJsonBytes.length);
        response.optional.size += metaJsonBytes.length;
        response.optional.response_meta_json = new String(metaJsonBytes);
    }

    /**
     * A zero length gives an empty payload array. payloadSize is added to rather than set.
     */
    private static int readPayload(byte[] buffer, TTSResponse response, int offset) {
        byte[] data = new byte[4];
        System.arraycopy(buffer, offset, data, 0, data.length);
        int payloadLen = ByteUtils.bytesToInt(data);
        checkLength(buffer, offset + 4, payloadLen);
        response.payloadSize += payloadLen;
        byte[] payload = new byte[payloadLen];
        System.arraycopy(buffer, offset + 4, payload, 0, payloadLen);
        response.payload = payload;
        return payloadLen + 4;
    }

    /**
     * Flags 1 or 3 mean a 4-byte sequence follows. Any other flag returns 0, so the caller's
     * offset does not move.
     */
    private static int readSequence(byte[] buffer, TTSResponse response, int offset) {
        Header header = response.header;
        Optional optional = response.optional;
        int flags = header.message_type_specific_flags == 3 || header.message_type_specific_flags == 1 ? 4 : 0;
        if (flags > 0) {
            byte[] data = new byte[4];
            System.arraycopy(buffer, offset, data, 0, data.length);
            int sequence = ByteUtils.bytesToInt(data);
            optional.sequence = sequence;
            optional.size += 4;
        }
        return flags;
    }

    /**
     * Returns 4 plus the id length so the caller can skip both. Unlike the other readers, it does
     * not add to optional.size.
     */
    private static int readSessionId(byte[] buffer, TTSResponse response, int offset) {
        //sessionId长度
        byte[] sessionBytes = new byte[4];
        System.arraycopy(buffer, offset, sessionBytes, 0, sessionBytes.length);
        offset += 4;
        int sessionLen = ByteUtils.bytesToInt(sessionBytes);
        checkLength(buffer, offset, sessionLen);
        //读取sessionId
        byte[] sessionIdBytes = new byte[sessionLen];
        System.arraycopy(buffer, offset, sessionIdBytes, 0, sessionIdBytes.length);
        response.optional.sessionId = new String(sessionIdBytes);
        return 4 + sessionIdBytes.length;
    }

    private static void checkLength(byte[] buffer, int offset, int length) {
        // Comparing length with buffer.length - offset avoids the overflow that offset + length
        // could hit. For a 20-byte buffer, offset 12 with length 10 fails because 10 exceeds 8.
        if (length < 0 || offset < 0 || offset > buffer.length || length > buffer.length - offset) {
            throw new IndexOutOfBoundsException("length " + length + " at offset " + offset
                    + " exceeds buffer size " + buffer.length);
        }
    }
}
