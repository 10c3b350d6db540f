/*
 * Holds the numeric layout of the binary frame that ASRProtocolUtil builds and reads. A frame is a
 * 4-byte header, a 4-byte sequence number, a 4-byte payload length, then the payload. The header
 * is filled with the nibble values below for message type, serialization, compression and sequence
 * flags.
 */
package com.zallenex.android.ai.asr.protocol;

public class ASRProtocol {

    public static final byte NO_SERIALIZATION = 0x0;
    public static final byte JSON = 0x1;

    public static final byte NO_COMPRESSION = 0x0;
    public static final byte GZIP = 0x1;

    public static final int HEADER_OFFSET = 0;
    public static final int HEADER_SIZE = 4;
    public static final int SEQUENCE_OFFSET = HEADER_SIZE;
    public static final int SEQUENCE_SIZE = 4;
    public static final int PAYLOAD_SIZE_OFFSET = HEADER_SIZE + SEQUENCE_SIZE;
    public static final int PAYLOAD_SIZE_BYTES = 4;
    /**
     * Works out to 4 + 4 + 4 = 12, so parseResponse rejects any frame shorter than 12 bytes.
     */
    public static final int PAYLOAD_OFFSET = HEADER_SIZE + SEQUENCE_SIZE + PAYLOAD_SIZE_BYTES;

    public static final byte NO_SEQUENCE = 0x0;
    public static final byte POS_SEQUENCE = 0x1;
    public static final byte NEG_SEQUENCE = 0x2;
    public static final byte NEG_SEQUENCE_1 = 0x3;

    public static final byte PROTOCOL_VERSION = 0x1;
    public static final byte DEFAULT_HEADER_SIZE = 0x1;

    public static final byte FULL_CLIENT_REQUEST = 0x1;
    public static final byte AUDIO_ONLY_REQUEST = 0x2;

    public static final byte NEG_WITH_SEQUENCE = 0x3;

    public static final byte FULL_SERVER_RESPONSE = 0x9;
    public static final byte SERVER_ACK = 0xB;
    public static final byte SERVER_ERROR_RESPONSE = 0xF;
}
