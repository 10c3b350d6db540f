/*
 * Holds one frame decoded by TTSProtocolParser: header, optional fields and payload.
 */
package com.zallenex.android.ai.tts.protocol;

public class TTSResponse {
    public Header header;
    public Optional optional;
    public int payloadSize;
    public transient byte[] payload;
}
