/*
 * Builds and sends binary request frames for the bidirectional TTS protocol over an OkHttp
 * WebSocket. Every public method creates the same Header plus an Optional carrying its own event
 * number, session id and sequence. The payload is either the literal JSON {} or the request JSON
 * from buildPayloadBytes. The private sendEvent joins these parts, placing a length prefix before
 * the payload, and reports whether the socket accepted the frame.
 */
package com.zallenex.android.ai.tts.utils;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.zallenex.android.ai.tts.TTSConfig;
import com.zallenex.android.ai.tts.protocol.Header;
import com.zallenex.android.ai.tts.protocol.Optional;

import okhttp3.WebSocket;

import okio.ByteString;

public class TTSProtocolHelper {

    /**
     * Builds the request JSON from config. The root holds user.uid, event and namespace;
     * req_params holds the speaker plus audio_params with format and sample_rate. The JSON is
     * encoded with the platform default charset.
     */
    private static byte[] buildPayloadBytes(int event, TTSConfig config, String text) {
        JsonObject root = new JsonObject();
        JsonObject user = new JsonObject();
        user.addProperty("uid", config.getUid());
        root.add("user", user);
        root.addProperty("event", event);
        root.addProperty("namespace", config.getNamespace());

        JsonObject req_params = new JsonObject();
        // Text fields are added only when the text is not empty. startTTSSession passes null, so
        // its payload carries only the speaker and audio settings.
        if (!TextUtils.isEmpty(text)) {
            req_params.addProperty("text", text);
            req_params.addProperty("disable_markdown_filter", true);
            req_params.addProperty("enable_latex_tn", true);
            req_params.addProperty("enable_language_detector", true);
        }

        req_params.addProperty("speaker", config.getSpeaker());

        JsonObject audio_params = new JsonObject();
        audio_params.addProperty("format", config.getAudioFormat());
        audio_params.addProperty("sample_rate", config.getSampleRate());
        req_params.add("audio_params", audio_params);
        root.add("req_params", req_params);
        return root.toString().getBytes();
    }
    public static boolean finishConnection(WebSocket ws) {
        Header header = new Header(1, 1, 1,
                4, 1, 0, 0);
        // A null session id and sequence -1 keep both out of the optional bytes, so this frame
        // carries only the event.
        Optional optional = new Optional(2, null, -1);
        return sendEvent(ws, header.getBytes(), optional.getBytes(), "{}".getBytes());
    }

    public static boolean finishSession(WebSocket ws, String sessionId) {
        Header header = new Header(1, 1, 1,
                4, 1, 0, 0);
        Optional optional = new Optional(102, sessionId, -1);
        return sendEvent(ws, header.getBytes(), optional.getBytes(), "{}".getBytes());
    }

    public static boolean sendEvent(WebSocket ws, int event, String sessionId) {
        Header header = new Header(1, 1, 1,
                4, 1, 0, 0);
        Optional optional = new Optional(event, sessionId, -1);
        return sendEvent(ws, header.getBytes(), optional.getBytes(), "{}".getBytes());
    }

    public static boolean sendMessageWithSeq(WebSocket ws, String sessionId, TTSConfig config, String text, int seq) {
        Header header = new Header(1, 1, 1,
                4, 1, 0, 0);
        // The sequence is written only when seq is 0 or more, so sendMessage passes -1 to leave it
        // out.
        Optional optional = new Optional(200, sessionId, seq);
        byte[] payload = buildPayloadBytes(200, config, text);
        return sendEvent(ws, header.getBytes(), optional.getBytes(), payload);
    }
    
    public static boolean sessionFinish(WebSocket ws, String sessionId) {
        Header header = new Header(1, 1, 1,
                4, 1, 0, 0);
        Optional optional = new Optional(152, sessionId, -1);
        return sendEvent(ws, header.getBytes(), optional.getBytes(), "{}".getBytes());
    }

    public static boolean startConnection(WebSocket ws) {
        Header header = new Header(1, 1, 1,
                4, 1, 0, 0);
        Optional optional = new Optional(1, null, -1);
        return sendEvent(ws, header.getBytes(), optional.getBytes(), "{}".getBytes());
    }

    public static boolean startTTSSession(WebSocket ws, String sessionId, TTSConfig config) {
        Header header = new Header(1, 1, 1,
                4, 1, 0, 0);
        Optional optional = new Optional(100, sessionId, -1);
        byte[] payload = buildPayloadBytes(100, config, null);
        return sendEvent(ws, header.getBytes(), optional.getBytes(), payload);
    }

    /**
     * The frame is laid out as header, optional bytes, the payload length from intToBytes, then
     * the payload; a null optional buffer counts as empty. Returns false without sending when the
     * socket, header or payload is null. Otherwise returns the result of WebSocket.send, which is
     * false when OkHttp will not enqueue the frame.
     */
    private static boolean sendEvent(WebSocket ws, byte[] headerBuffer, byte[] optionalBuffer, byte[] payload) {
        if (ws == null || headerBuffer == null || payload == null) {
            return false;
        }

        byte[] buffer = ByteUtils.intToBytes(payload.length);
        byte[] realBuffer = new byte[headerBuffer.length + (optionalBuffer == null ? 0 : optionalBuffer.length) + buffer.length + payload.length];

        int offset = 0;
        System.arraycopy(headerBuffer, 0, realBuffer, offset, headerBuffer.length);
        offset += headerBuffer.length;
        if (optionalBuffer != null) {
            System.arraycopy(optionalBuffer, 0, realBuffer, offset, optionalBuffer.length);
            offset += optionalBuffer.length;
        }
        System.arraycopy(buffer, 0, realBuffer, offset, buffer.length);
        offset += buffer.length;
        System.arraycopy(payload, 0, realBuffer, offset, payload.length);

        return ws.send(ByteString.of(realBuffer));
    }


    /**
     * Same frame as sendMessageWithSeq, but without a sequence field.
     */
    public static boolean sendMessage(WebSocket ws, String sessionId, TTSConfig config, String text) {
        return sendMessageWithSeq(ws, sessionId, config, text, -1);
    }
}
