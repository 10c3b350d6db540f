// Stand-in for the bidirectional speech synthesis WebSocket service, written from its client (TTSClientImpl, TTSProtocolHelper, TTSProtocolParser).
package standin.server.ai;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.ByteBuffer;
import java.util.UUID;
import org.java_websocket.WebSocket;

/**
 * One synthesis connection. Client frames: header (full client request, flags 4 = with event, JSON), event,
 * [session id length and bytes for events from 100 on], payload length, payload. Events: 1 start connection -> 50,
 * 2 finish connection -> 52, 100 start session -> 150, 200 task (text) -> 350, 352 audio..., 351, 102 finish
 * session -> 152; a bad request gets 51 or 153.
 */
public final class TtsStandIn {
    private final boolean authorized;
    private boolean connected;
    private String session;
    private int sampleRate = 24000;

    TtsStandIn(boolean authorized) { this.authorized = authorized; }

    void onMessage(WebSocket conn, ByteBuffer frame) {
        try {
            int b1 = frame.get(1) & 0xff;
            frame.position(4);
            int event = (b1 & 0x0f) == 4 ? frame.getInt() : 0;
            String sid = event >= 100 ? new String(bytes(frame, frame.getInt()), UTF_8) : null;
            String payload = new String(bytes(frame, frame.getInt()), UTF_8);
            handle(conn, event, sid, payload);
        } catch (RuntimeException e) {
            conn.send(frame(9, 51, "", meta(400, "malformed frame: " + e)));
        }
    }

    private void handle(WebSocket conn, int event, String sid, String payload) {
        switch (event) {
            case 1:
                if (!authorized) { conn.send(frame(9, 51, "", meta(401, "missing app key or access key"))); return; }
                connected = true;
                conn.send(frame(9, 50, UUID.randomUUID().toString().replace("-", ""), "{}"));
                return;
            case 2:
                connected = false;
                conn.send(frame(9, 52, "", "{}"));
                return;
            case 100: {
                if (!connected) { conn.send(frame(9, 153, sid, meta(400, "connection not started"))); return; }
                JsonObject audio = JsonParser.parseString(payload).getAsJsonObject().getAsJsonObject("req_params").getAsJsonObject("audio_params");
                if (audio != null && audio.has("format") && !"pcm".equals(audio.get("format").getAsString())) {
                    conn.send(frame(9, 153, sid, meta(400, "only pcm is served"))); return;
                }
                sampleRate = audio != null && audio.has("sample_rate") ? audio.get("sample_rate").getAsInt() : 24000;
                session = sid;
                conn.send(frame(9, 150, sid, "{}"));
                return;
            }
            case 200: {
                if (session == null || !session.equals(sid)) { conn.send(frame(9, 153, sid, meta(400, "session not started"))); return; }
                JsonObject p = JsonParser.parseString(payload).getAsJsonObject().getAsJsonObject("req_params");
                String text = p != null && p.has("text") ? p.get("text").getAsString() : "";
                if (text.isEmpty()) return;
                JsonObject t = new JsonObject();
                t.addProperty("text", text);
                conn.send(frame(9, 350, sid, t.toString()));
                // The audio sent back is a tone or a stretch of silence for each character of the
                // text, not speech as a real speech synthesis service would return, so tests can
                // rely on its length and chunking but not on what it sounds like.
                byte[] pcm = synthesize(text, sampleRate);
                int chunk = sampleRate / 5 * 2;
                for (int off = 0; off < pcm.length; off += chunk) {
                    byte[] part = new byte[Math.min(chunk, pcm.length - off)];
                    System.arraycopy(pcm, off, part, 0, part.length);
                    conn.send(frame(11, 352, sid, part));
                }
                conn.send(frame(9, 351, sid, t.toString()));
                return;
            }
            case 102:
            case 152:
                if (session == null || !session.equals(sid)) { conn.send(frame(9, 153, sid, meta(400, "session not started"))); return; }
                session = null;
                conn.send(frame(9, 152, sid, "{}"));
                return;
            default:
                conn.send(frame(9, 153, sid == null ? "" : sid, meta(400, "unsupported event " + event)));
        }
    }

    /**
     * The PCM (16-bit little-endian mono) the stand-in speaks for a text: 60 ms per character, a tone of
     * 220 + (code point % 24) * 20 Hz for letters and digits, silence for anything else.
     */
    public static byte[] synthesize(String text, int sampleRate) {
        int per = sampleRate * 60 / 1000, n = text.codePointCount(0, text.length());
        ByteBuffer out = ByteBuffer.allocate(n * per * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        text.codePoints().forEach(cp -> {
            double f = Character.isLetterOrDigit(cp) ? 220 + (cp % 24) * 20 : 0;
            for (int i = 0; i < per; i++) {
                double fade = Math.min(1, Math.min(i, per - i) / (sampleRate * 0.005));
                out.putShort((short) (f == 0 ? 0 : 8000 * fade * Math.sin(2 * Math.PI * f * i / sampleRate)));
            }
        });
        return out.array();
    }

    private static String meta(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status_code", code);
        o.addProperty("message", message);
        return o.toString();
    }

    private static byte[] bytes(ByteBuffer b, int n) {
        byte[] out = new byte[n];
        b.get(out);
        return out;
    }

    private static byte[] frame(int type, int event, String id, String json) {
        return frame(type, event, id, json.getBytes(UTF_8));
    }

    /** Header (type, flags 4, JSON or raw for audio), event, id length and bytes, payload length and bytes. */
    private static byte[] frame(int type, int event, String id, byte[] payload) {
        byte[] idb = id.getBytes(UTF_8);
        return ByteBuffer.allocate(16 + idb.length + payload.length)
                .put((byte) 0x11).put((byte) (type << 4 | 4)).put((byte) (type == 11 ? 0x00 : 0x10)).put((byte) 0)
                .putInt(event).putInt(idb.length).put(idb).putInt(payload.length).put(payload).array();
    }
}
