/*
 * Holds the optional fields of a protocol frame. On the sending side getBytes() serializes event,
 * session id and sequence; on the receiving side TTSProtocolParser fills the public fields
 * directly.
 */
package com.zallenex.android.ai.tts.protocol;

import com.zallenex.android.ai.tts.utils.ByteUtils;

public class Optional {
    /**
     * Zero means no event and -1 means no sequence. getBytes() leaves out any field at these
     * values, and also leaves out a null session id.
     */
    public int event = 0;
    public String sessionId;
    public String connectionId;
    public int sequence = -1;

    public int errorCode;
    public int size;//optional 的字节数

    public int connectionSize;
    public String response_meta_json;

    public Optional() {
    }

    /**
     * Appends the present fields in a fixed order: event, then the session id's byte length and
     * its default-charset bytes, then sequence. For example, event 2 with a null id and sequence
     * -1 yields only the encoded event, and with all three absent the result is an empty array.
     */
    public byte[] getBytes() {
        byte[] buffer = new byte[0];
        if (event != 0) {
            buffer = ByteUtils.intToBytes(event);
        }
        if (sessionId != null) {
            byte[] sessionIdContentSize = ByteUtils.intToBytes(sessionId.getBytes().length);

            byte[] realBuffer = new byte[buffer.length + sessionIdContentSize.length + sessionId.getBytes().length];
            int offset = 0;
            System.arraycopy(buffer, 0, realBuffer, offset, buffer.length);
            offset += buffer.length;
            System.arraycopy(sessionIdContentSize, 0, realBuffer, offset, sessionIdContentSize.length);
            offset += sessionIdContentSize.length;
            System.arraycopy(sessionId.getBytes(), 0, realBuffer, offset, sessionId.getBytes().length);
            buffer = realBuffer;
        }
        if (sequence >= 0){
            byte[] sequenceBytes = ByteUtils.intToBytes(sequence);
            byte[] realBuffer = new byte[buffer.length + sequenceBytes.length];
            System.arraycopy(buffer, 0, realBuffer, 0, buffer.length);
            System.arraycopy(sequenceBytes, 0, realBuffer, buffer.length, sequenceBytes.length);
            buffer = realBuffer;
        }
        return buffer;
    }

    public Optional(int event, String sessionId, int sequence) {
        this.event = event;
        this.sessionId = sessionId;
        this.sequence = sequence;
    }

}
