// Stand-in for the streaming speech recognition WebSocket service, written from its client (ASREngine, ASRProtocol, ASRProtocolUtil).
package standin.server.ai;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import org.java_websocket.WebSocket;

/**
 * One recognition connection. Client frames: 4-byte header (type 1 full request / 2 audio, flags 1, or 3 on the
 * last frame; JSON, gzip), sequence, payload size, gzip payload. Each frame is answered with a full server response
 * (type 9) carrying the transcript so far under the frame's sequence; the last one is negative.
 */
public final class AsrStandIn {
    private Transcriber transcriber;
    private boolean punc = true;

    void onMessage(WebSocket conn, ByteBuffer frame) {
        byte[] b = new byte[frame.remaining()];
        frame.get(b);
        int hs = (b.length > 0 ? b[0] & 0x0f : 0) * 4;
        if (b.length < hs + 8 || hs == 0) { error(conn, 400, "frame too short"); return; }
        int type = (b[1] >> 4) & 0x0f, flags = b[1] & 0x0f, compression = b[2] & 0x0f;
        int seq = ByteBuffer.wrap(b, hs, 4).getInt(), size = ByteBuffer.wrap(b, hs + 4, 4).getInt();
        if (size < 0 || size > b.length - hs - 8) { error(conn, 400, "bad payload size"); return; }
        byte[] payload = new byte[size];
        System.arraycopy(b, hs + 8, payload, 0, size);
        try {
            if (compression == 1) payload = gunzip(payload);
        } catch (IOException e) { error(conn, 400, "bad gzip payload"); return; }
        if (type == 1) {
            int rate = 16000;
            try {
                JsonObject req = JsonParser.parseString(new String(payload, UTF_8)).getAsJsonObject();
                JsonObject audio = req.getAsJsonObject("audio");
                if (audio != null && audio.has("sample_rate")) rate = audio.get("sample_rate").getAsInt();
                if (audio != null && audio.has("bits") && audio.get("bits").getAsInt() != 16) { error(conn, 400, "only 16-bit pcm"); return; }
                JsonObject r = req.getAsJsonObject("request");
                if (r != null && r.has("enable_punc")) punc = r.get("enable_punc").getAsBoolean();
            } catch (RuntimeException e) { error(conn, 400, "invalid full client request"); return; }
            transcriber = new Transcriber(rate);
            conn.send(response(seq, false));
        } else if (type == 2) {
            if (transcriber == null) { error(conn, 400, "audio before full client request"); return; }
            transcriber.feed(payload);
            conn.send(response(seq, flags == 3 || seq < 0));
        } else {
            error(conn, 400, "unknown message type " + type);
        }
    }

    private byte[] response(int seq, boolean last) {
        String text = transcriber.text(punc);
        long ms = transcriber.durationMs();
        JsonObject info = new JsonObject();
        info.addProperty("duration", ms);
        JsonObject result = new JsonObject();
        result.addProperty("text", text);
        JsonArray utterances = new JsonArray();
        if (!text.isEmpty()) {
            JsonObject u = new JsonObject();
            u.addProperty("definite", last);
            u.addProperty("start_time", 0);
            u.addProperty("end_time", ms);
            u.addProperty("text", text);
            u.add("words", new JsonArray());
            utterances.add(u);
        }
        result.add("utterances", utterances);
        JsonObject o = new JsonObject();
        o.add("audio_info", info);
        o.add("result", result);
        return frame(0x9, last ? 3 : 1, seq, gzip(o.toString().getBytes(UTF_8)));
    }

    private static void error(WebSocket conn, int code, String message) {
        conn.send(frame(0xF, 0, code, message.getBytes(UTF_8)));
    }

    /** Header 0x11, type and flags, JSON serialization (gzip only for full responses), reserved; then sequence, size, payload. */
    static byte[] frame(int type, int flags, int seq, byte[] payload) {
        return ByteBuffer.allocate(12 + payload.length)
                .put((byte) 0x11).put((byte) (type << 4 | flags)).put((byte) (type == 0x9 ? 0x11 : 0x10)).put((byte) 0)
                .putInt(seq).putInt(payload.length).put(payload).array();
    }

    static byte[] gzip(byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream z = new GZIPOutputStream(out)) { z.write(b); } catch (IOException e) { throw new IllegalStateException(e); }
        return out.toByteArray();
    }

    static byte[] gunzip(byte[] b) throws IOException {
        try (GZIPInputStream z = new GZIPInputStream(new ByteArrayInputStream(b))) { return z.readAllBytes(); }
    }

    /** The transcript the stand-in makes of 16-bit little-endian mono PCM. */
    public static String transcribe(byte[] pcm, int sampleRate, boolean punc) {
        Transcriber t = new Transcriber(sampleRate);
        t.feed(pcm);
        return t.text(punc);
    }

    /**
     * Splits the audio into 100 ms windows; a window whose RMS level is at least 500 is voiced and gives one
     * syllable picked by its zero-crossing count (pitch, in 200 Hz bands); a run of voiced windows is a word.
     */
    static final class Transcriber {
        private static final String[] SYLLABLES = {"ba", "da", "ga", "ka", "ma", "na", "pa", "ta"};
        private final int window;
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        private final StringBuilder text = new StringBuilder(), word = new StringBuilder();
        private long samples;

        private final int rate;

        Transcriber(int sampleRate) { rate = sampleRate; window = Math.max(1, sampleRate / 10) * 2; }

        void feed(byte[] pcm) {
            pending.write(pcm, 0, pcm.length);
            byte[] all = pending.toByteArray();
            int off = 0;
            for (; off + window <= all.length; off += window) window(all, off);
            pending.reset();
            pending.write(all, off, all.length - off);
            samples += pcm.length / 2;
        }

        private void window(byte[] b, int off) {
            double energy = 0;
            int crossings = 0;
            short prev = 0;
            for (int i = off; i < off + window; i += 2) {
                short s = (short) ((b[i] & 0xff) | (b[i + 1] << 8));
                energy += (double) s * s;
                if (i > off && (s >= 0) != (prev >= 0)) crossings++;
                prev = s;
            }
            // Unlike a real speech recognizer, the text says nothing of what was spoken: any loud
            // enough noise becomes syllables, and the same audio always gives the same text.
            if (Math.sqrt(energy / (window / 2)) >= 500) {
                word.append(SYLLABLES[Math.min(SYLLABLES.length - 1, crossings / 40)]);
            } else {
                endWord();
            }
        }

        private void endWord() {
            if (word.length() == 0) return;
            if (text.length() > 0) text.append(' ');
            text.append(word);
            word.setLength(0);
        }

        String text(boolean punc) {
            String t = (text + (text.length() > 0 && word.length() > 0 ? " " : "") + word).trim();
            return punc && !t.isEmpty() ? t + "." : t;
        }

        long durationMs() { return samples * 1000 / Math.max(1, rate); }
    }
}
