// Stand-in for the LLM chat-completions service (OpenAI style, SSE when "stream" is true), written from its callers (ApiService, ChatViewModel).
package standin.server.ai;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import java.io.IOException;
import java.io.OutputStream;

/** POST {"model", "messages", "stream", "max_tokens"} with "Authorization: Bearer key"; the reply is built from the last user message. */
public final class LlmStandIn implements HttpHandler {
    /** Pause between streamed chunks, so a reply can be watched or stopped midway. */
    public static volatile long chunkDelayMs = 20;
    /** Characters per streamed chunk. */
    static final int CHUNK = 4;

    /** The answer the stand-in gives to a question. */
    public static String reply(String question) {
        String q = question == null ? "" : question.trim();
        // No model runs here: the reply only echoes the last user message and its length, and
        // ignores the model name, earlier turns and system messages.
        return "You said \"" + q + "\" (" + q.codePointCount(0, q.length()) + " characters).";
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (!"POST".equals(ex.getRequestMethod())) { error(ex, 405, "method not allowed"); return; }
            // Any non-empty bearer key is accepted, unlike the OpenAI API, which answers 401 to an
            // unknown key.
            if (auth == null || !auth.startsWith("Bearer ") || auth.substring(7).trim().isEmpty()) { error(ex, 401, "missing api key"); return; }
            JsonObject req;
            try {
                req = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(), UTF_8)).getAsJsonObject();
            } catch (RuntimeException e) { error(ex, 400, "invalid json"); return; }
            String model = req.has("model") ? req.get("model").getAsString() : "";
            JsonArray messages = req.has("messages") ? req.getAsJsonArray("messages") : new JsonArray();
            if (model.isEmpty() || messages.isEmpty()) { error(ex, 400, "model and messages are required"); return; }
            String question = null;
            for (JsonElement m : messages) {
                JsonObject o = m.getAsJsonObject();
                if ("user".equals(str(o, "role"))) question = str(o, "content");
            }
            if (question == null) { error(ex, 400, "no user message"); return; }
            String answer = reply(question);
            int max = req.has("max_tokens") ? req.get("max_tokens").getAsInt() : Integer.MAX_VALUE;
            // max_tokens is applied as a count of characters, not tokens, and a cut reply still
            // reports finish_reason stop, where the OpenAI API would report length.
            if (answer.codePointCount(0, answer.length()) > max) answer = answer.substring(0, answer.offsetByCodePoints(0, Math.max(0, max)));
            String id = "chatcmpl-" + Long.toHexString(System.nanoTime());
            boolean stream = req.has("stream") && req.get("stream").getAsBoolean();
            if (stream) stream(ex, id, model, answer); else whole(ex, id, model, answer, question);
        } finally {
            ex.close();
        }
    }

    private static void whole(HttpExchange ex, String id, String model, String answer, String question) throws IOException {
        JsonObject msg = new JsonObject();
        msg.addProperty("role", "assistant");
        msg.addProperty("content", answer);
        JsonObject body = base(id, "chat.completion", model, choice("message", msg, "stop"));
        JsonObject usage = new JsonObject();
        // These usage figures are character counts rather than tokens, so they differ from what
        // the OpenAI API reports for the same text.
        usage.addProperty("prompt_tokens", question.length());
        usage.addProperty("completion_tokens", answer.length());
        usage.addProperty("total_tokens", question.length() + answer.length());
        body.add("usage", usage);
        send(ex, 200, body.toString(), "application/json; charset=utf-8");
    }

    private static void stream(HttpExchange ex, String id, String model, String answer) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/event-stream; charset=utf-8");
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(200, 0);
        try (OutputStream out = ex.getResponseBody()) {
            JsonObject role = new JsonObject();
            role.addProperty("role", "assistant");
            role.addProperty("content", "");
            event(out, base(id, "chat.completion.chunk", model, choice("delta", role, null)).toString());
            for (int i = 0; i < answer.length(); ) {
                int end = answer.offsetByCodePoints(i, Math.min(CHUNK, answer.codePointCount(i, answer.length())));
                JsonObject delta = new JsonObject();
                delta.addProperty("content", answer.substring(i, end));
                event(out, base(id, "chat.completion.chunk", model, choice("delta", delta, null)).toString());
                i = end;
                pause();
            }
            event(out, base(id, "chat.completion.chunk", model, choice("delta", new JsonObject(), "stop")).toString());
            event(out, "[DONE]");
        } catch (IOException e) {
            // the app stopped reading (a stopped reply)
        }
    }

    private static void pause() {
        try { Thread.sleep(chunkDelayMs); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
    }

    private static void event(OutputStream out, String data) throws IOException {
        out.write(("data: " + data + "\n\n").getBytes(UTF_8));
        out.flush();
    }

    private static JsonObject base(String id, String object, String model, JsonObject choice) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("object", object);
        o.addProperty("created", System.currentTimeMillis() / 1000);
        o.addProperty("model", model);
        JsonArray choices = new JsonArray();
        choices.add(choice);
        o.add("choices", choices);
        return o;
    }

    private static JsonObject choice(String key, JsonObject message, String finishReason) {
        JsonObject c = new JsonObject();
        c.addProperty("index", 0);
        c.add(key, message);
        c.addProperty("finish_reason", finishReason);
        return c;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static void error(HttpExchange ex, int status, String message) throws IOException {
        JsonObject err = new JsonObject();
        err.addProperty("message", message);
        err.addProperty("type", "invalid_request_error");
        JsonObject o = new JsonObject();
        o.add("error", err);
        send(ex, status, o.toString(), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, String body, String type) throws IOException {
        byte[] b = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }
}
