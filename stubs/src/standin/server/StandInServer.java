// Stand-in for all of the app's servers (REST APIs, config files, pages, downloads, uploads), written from the app's callers.
package standin.server;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * One HTTP server on 127.0.0.1 for every host the app names; it routes by path only. REST calls live
 * under /cs-cloud/app/ (UserApi, WorkApi, DiscussionApi); every other GET is a file from the data folder
 * (stubs/data, or the system property standin.data.dir), an upload, or a generated firmware/APK file;
 * every other PUT stores an upload (OSS path style /bucket/key, COS /cos/bucket/key).
 * The AI stand-ins (LLM chat, ASR, TTS) plug in through {@link #route}.
 */
public final class StandInServer {
    public static final String URL_PROPERTY = "bluesky.server.url";
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Map<String, Api> API = new HashMap<>();
    private static final Map<String, byte[]> UPLOADS = new ConcurrentHashMap<>();
    private static final Map<String, String> OVERRIDES = new ConcurrentHashMap<>();
    private static final Map<String, Object> GRAY = new ConcurrentHashMap<>();
    private static final Pattern NAME = Pattern.compile("(?<![a-z])name=\"([^\"]*)\""), FILE = Pattern.compile("filename=\"([^\"]*)\"");
    private static volatile long timeOffset;
    private static volatile boolean down;
    private static HttpServer server;
    private static String base;

    interface Api { Object call(Req r) throws Exception; }

    static final class NeedLogin extends RuntimeException {}

    public static synchronized String ensureStarted() {
        if (server != null) return base;
        URI u = URI.create(System.getProperty(URL_PROPERTY, "http://127.0.0.1:8790/"));
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), u.getPort() < 0 ? 80 : u.getPort()), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in server cannot listen on 127.0.0.1:" + u.getPort(), e);
        }
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        UserApi.register(); WorkApi.register(); DiscussionApi.register();
        synchronized (API) { Store.reset(); }
        server.createContext("/", StandInServer::handle);
        server.createContext("/sns/", WeChatApi::handle);
        standin.server.ai.AiStandIns.register(server::createContext);
        server.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "standin-server"); t.setDaemon(true); return t; }));
        Thread starter = new Thread(server::start); // the dispatcher thread inherits daemon status, so tests can end
        starter.setDaemon(true);
        starter.start();
        try { starter.join(); } catch (InterruptedException e) { Thread.currentThread().interrupt(); }
        return base;
    }

    public static void main(String[] args) throws InterruptedException {
        System.out.println("stand-in server at " + ensureStarted());
        Thread.currentThread().join();
    }

    // ---- test hooks ----

    /** Adds a handler for a path prefix (the place for the AI LLM/ASR/TTS stand-ins). */
    public static void route(String prefix, HttpHandler handler) { ensureStarted(); server.createContext(prefix, handler); }

    /** Back to the seeded state; uploads, overrides and gray switches are cleared too. */
    public static void reset() {
        ensureStarted();
        synchronized (API) { Store.reset(); }
        WeChatApi.reset();
        UPLOADS.clear(); OVERRIDES.clear(); GRAY.clear(); timeOffset = 0; down = false;
    }

    /** The last verification code sent to an account (email or mobile), or null. */
    public static String verifyCode(String account) { synchronized (API) { return Store.codes.get(account); } }

    /** The WeChat app confirming a sign-in for its user [nickName]: the code it hands to the app's WXEntryActivity. */
    public static String weChatGrant(String nickName, String headImgUrl) { ensureStarted(); return WeChatApi.grant(nickName, headImgUrl); }

    /** Marks a recharge order paid (by id or order number) and credits its coins; false if there is no unpaid order. */
    public static boolean markPaid(String order) { synchronized (API) { return UserApi.markPaid(order); } }

    public static void setMuted(int userId, boolean muted) {
        synchronized (API) {
            Store.User u = Store.users.get(userId);
            if (u != null) { u.muted = muted; u.muteTime = muted ? time(now() + 86_400_000L * 7) : null; }
        }
    }

    /** While down, every request to this handler is answered 503 (the app's servers unavailable); reset() ends it. */
    public static void setDown(boolean isDown) { down = isDown; }

    /** Overrides one field of config/global_gray_config.json, e.g. setGray("isOpenComment", 0); null removes. */
    public static void setGray(String key, Object value) { if (value == null) GRAY.remove(key); else GRAY.put(key, value); }

    /** Serves content instead of the data file at a path such as "/ota/config/helper_config.json"; null removes. */
    public static void overrideFile(String path, String content) { if (content == null) OVERRIDES.remove(path); else OVERRIDES.put(path, content); }

    /** Bytes stored by an upload (PUT path, or the URL path the server returned for an avatar). */
    public static byte[] uploaded(String path) { return UPLOADS.get(path); }

    /** The paths of the uploads stored so far. */
    public static Set<String> uploads() { return new TreeSet<>(UPLOADS.keySet()); }

    public static List<Map<String, Object>> feedbacks() { synchronized (API) { return new ArrayList<>(Store.feedback); } }

    /** A user's recharge orders, newest first (isHandle 0 unpaid, 1 paid, 2 cancelled). */
    public static List<Map<String, Object>> orders(int userId) {
        synchronized (API) { return Store.orders.stream().filter(o -> o.get("userId").equals(userId)).map(LinkedHashMap::new).collect(Collectors.toList()); }
    }

    /** A user's avatar frame (its path), or null. */
    public static String avatarFrame(int userId) { synchronized (API) { Store.User u = Store.users.get(userId); return u == null ? null : u.avatarFrame; } }

    public static Integer userId(String account) { synchronized (API) { Store.User u = Store.byAccount(account); return u == null ? null : u.id; } }

    /** A user's profile as the server keeps it (nickName, avatar, ...), or null. */
    public static Map<String, Object> profile(int userId) { synchronized (API) { Store.User u = Store.users.get(userId); return u == null ? null : Store.info(u, true); } }

    public static int coins(int userId) { synchronized (API) { Store.User u = Store.users.get(userId); return u == null ? 0 : u.coin; } }

    /** Sets a user's coin balance (as if spent or earned elsewhere). */
    public static void setCoins(int userId, int coins) { synchronized (API) { Store.User u = Store.users.get(userId); if (u != null) u.coin = coins; } }

    /** Topics as the server holds them (id, userId, title, content, urls, praiseCount, commentCount, ...), newest last. */
    public static List<Map<String, Object>> topics() {
        synchronized (API) { return Store.topics.values().stream().map(p -> DiscussionApi.topic(p, null)).collect(Collectors.toList()); }
    }

    /** Comments (commentId 0) and replies of all topics, oldest first. */
    public static List<Map<String, Object>> comments() {
        synchronized (API) {
            return Store.notes.values().stream().map(p -> DiscussionApi.reply(p, null)).collect(Collectors.toList());
        }
    }

    /** Private messages between users (fromId, toId, content, state 1 once read), oldest first. */
    public static List<Map<String, Object>> messages() {
        synchronized (API) { return Store.msgs.stream().map(x -> DiscussionApi.msg(x, 0)).collect(Collectors.toList()); }
    }

    /** Moves the server's clock (sign-in days, online days, dates) forward. */
    public static void advanceClock(long millis) { timeOffset += millis; }

    // ---- dispatch ----

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
            if (down) { send(ex, 503, "down".getBytes(UTF_8), "text/plain"); return; }
            if (path.startsWith("/cs-cloud/app/")) { api(ex, path.substring(14)); return; }
            if ("PUT".equals(ex.getRequestMethod())) {
                UPLOADS.put(path, ex.getRequestBody().readAllBytes());
                ex.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(Arrays.hashCode(UPLOADS.get(path))) + "\"");
                ex.sendResponseHeaders(200, -1);
                return;
            }
            byte[] b = file(path);
            if (b == null) send(ex, 404, "not found".getBytes(UTF_8), "text/plain");
            else send(ex, 200, b, path.endsWith(".json") ? "application/json; charset=utf-8" : path.endsWith(".html") ? "text/html; charset=utf-8"
                    : path.endsWith(".png") ? "image/png" : "application/octet-stream");
        } catch (Exception e) {
            send(ex, 500, String.valueOf(e).getBytes(UTF_8), "text/plain");
        } finally {
            ex.close();
        }
    }

    private static void api(HttpExchange ex, String name) throws Exception {
        Api a = API.get(name);
        Object out;
        int status = 200;
        if (a == null) { status = 404; out = fail(404, "no such api"); }
        else {
            Req r = new Req(ex);
            boolean verify = "true".equals(ex.getRequestHeaders().getFirst("isTokenVerify"));
            synchronized (API) {
                r.user = Store.byToken(r.token);
                if (verify && r.token != null && !r.token.isEmpty() && r.user == null) { status = 401; out = fail(401, "token invalid"); }
                else try { out = a.call(r); }
                catch (NeedLogin e) { status = verify ? 401 : 200; out = fail(401, "please log in"); }
                catch (IllegalArgumentException e) { out = fail(e.getMessage()); }
            }
        }
        send(ex, status, GSON.toJson(out).getBytes(UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(body); }
    }

    private static byte[] file(String path) throws IOException {
        String text = OVERRIDES.get(path);
        if (text == null && UPLOADS.containsKey(path)) return UPLOADS.get(path);
        File f = new File(dataDir(), path);
        if (text == null && !path.contains("..") && !path.startsWith("/server/") && f.isFile()) {
            byte[] b = Files.readAllBytes(f.toPath());
            if (!path.matches(".*\\.(json|html)")) return b;
            text = new String(b, UTF_8);
        }
        if (text != null) {
            text = text.replace("${BASE}", base);
            if (path.endsWith("/global_gray_config.json") && !GRAY.isEmpty()) {
                JsonObject o = JsonParser.parseString(text).getAsJsonObject();
                GRAY.forEach((k, v) -> o.add(k, GSON.toJsonTree(v)));
                text = o.toString();
            }
            return text.getBytes(UTF_8);
        }
        if (path.matches("/ota/img/.+\\.png") && !path.endsWith("/icon.png")) return file("/ota/img/icon.png");
        if (path.matches("/ota/(firmware/.+\\.bin|apk/.+\\.apk)")) {
            byte[] b = new byte[4096];
            new Random(path.hashCode()).nextBytes(b);
            System.arraycopy(path.getBytes(UTF_8), 0, b, 0, Math.min(64, path.length()));
            return b;
        }
        return null;
    }

    static File dataDir() { return new File(System.getProperty("standin.data.dir", "stubs/data")); }

    static JsonElement data(String rel) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir(), rel).toPath()), UTF_8).replace("${BASE}", base));
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data file missing: " + rel + " (data dir " + dataDir().getAbsolutePath() + ")", e);
        }
    }

    /** A served file as JSON, with overrides and gray switches applied. */
    static JsonElement served(String path) throws IOException { return JsonParser.parseString(new String(file(path), UTF_8)); }

    static void store(String path, byte[] bytes) { UPLOADS.put(path, bytes); }

    static String base() { return base; }

    // ---- helpers ----

    static long now() { return System.currentTimeMillis() + timeOffset; }

    static String time(long t) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t)); }

    static String day(long t) { return time(t).substring(0, 10); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(Object data) { return m("code", 200, "result", 0, "success", true, "data", data, "message", "success"); }

    static Map<String, Object> fail(int code, String message) { return m("code", code, "result", 1, "success", false, "message", message); }

    static Map<String, Object> fail(String message) { return fail(400, message); }

    /** PageListBody (and the user module's paged bodies): current, size, data; pages start at 1. */
    static <T> Map<String, Object> page(Req r, List<T> all, Function<T, Object> f) {
        int page = Math.max(1, r.i(1, "page", "pages", "pageIndex", "current")), size = r.i(20, "size", "pageSize");
        if (size <= 0) size = 20;
        return m("current", page, "size", size, "data", all.stream().skip((long) (page - 1) * size).limit(size).map(f).collect(Collectors.toList()));
    }

    /** One request: query, form, multipart or JSON fields in p, uploaded files, the token and its user. */
    static final class Req {
        final HttpExchange ex;
        final Map<String, String> p = new HashMap<>(), fileNames = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
        final String token;
        Store.User user;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            token = ex.getRequestHeaders().getFirst("token");
            form(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")), text = new String(body, UTF_8).trim();
            if (ct.startsWith("multipart/")) multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+).*", "$1"));
            else if (ct.contains("urlencoded")) form(text);
            else if (text.startsWith("{"))
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet())
                    if (e.getValue().isJsonPrimitive()) p.put(e.getKey(), e.getValue().getAsString());
        }

        private void form(String s) {
            if (s != null && !s.isEmpty()) for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            for (String part : new String(body, ISO_8859_1).split("--" + Pattern.quote(boundary))) {
                int h = part.indexOf("\r\n\r\n");
                if (h < 0) continue;
                String head = part.substring(0, h), val = part.substring(h + 4);
                if (val.endsWith("\r\n")) val = val.substring(0, val.length() - 2);
                Matcher n = NAME.matcher(head), f = FILE.matcher(head);
                if (!n.find()) continue;
                if (f.find()) { files.put(n.group(1), val.getBytes(ISO_8859_1)); fileNames.put(n.group(1), f.group(1)); }
                else p.put(n.group(1), new String(val.getBytes(ISO_8859_1), UTF_8));
            }
        }

        /** The first non-empty value among the keys (the app's bodies name some fields in more than one way). */
        String s(String... keys) {
            for (String k : keys) { String v = p.get(k); if (v != null && !v.isEmpty()) return v; }
            return null;
        }

        int i(int def, String... keys) {
            String v = s(keys);
            try { return v == null ? def : (int) Double.parseDouble(v.trim()); } catch (NumberFormatException e) { return def; }
        }

        Store.User me() { if (user == null) throw new NeedLogin(); return user; }
    }
}
