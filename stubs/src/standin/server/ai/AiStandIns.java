// Stand-in for the AI services' endpoints (LLM chat, speech recognition and synthesis WebSockets), written from the app's callers.
package standin.server.ai;

import com.sun.net.httpserver.HttpHandler;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * The JDK HTTP server cannot upgrade a connection, so the WebSockets (paths containing /tts/ or /sauc/) run on a
 * second loopback port; the HTTP server answers their paths (/api/v3/) with a 307 to it, which OkHttp follows
 * during the handshake. So the one server URL setting reaches them too.
 */
public final class AiStandIns extends WebSocketServer {
    public static final String CHAT_PATH = "/ai/chat/completions", SPEECH_PATH = "/api/v3/";
    private static AiStandIns sockets;
    private final CountDownLatch started = new CountDownLatch(1);

    /** Registers the handlers on the stand-in HTTP server, e.g. register(server::createContext). */
    public static void register(BiConsumer<String, HttpHandler> route) {
        route.accept(CHAT_PATH, new LlmStandIn());
        route.accept(SPEECH_PATH, ex -> {
            try {
                String q = ex.getRequestURI().getRawQuery();
                ex.getResponseHeaders().set("Location", webSocketBase() + ex.getRequestURI().getRawPath() + (q == null ? "" : "?" + q));
                ex.sendResponseHeaders(307, -1);
            } finally {
                ex.close();
            }
        });
    }

    /** http://127.0.0.1:port of the WebSocket server, started on first use. */
    public static synchronized String webSocketBase() {
        if (sockets == null) {
            AiStandIns s = new AiStandIns();
            s.setReuseAddr(true);
            s.setDaemon(true);
            s.start();
            try {
                if (!s.started.await(10, TimeUnit.SECONDS)) throw new IllegalStateException("AI WebSocket stand-in did not start");
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            if (s.getPort() <= 0) throw new IllegalStateException("AI WebSocket stand-in cannot listen on 127.0.0.1");
            sockets = s;
        }
        return "http://127.0.0.1:" + sockets.getPort();
    }

    private AiStandIns() {
        super(new InetSocketAddress("127.0.0.1", 0));
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        String path = conn.getResourceDescriptor();
        // Only the presence of the two key headers is checked, not their values, so any non-empty
        // keys open a session here, unlike a real service, which rejects wrong keys.
        boolean keys = !handshake.getFieldValue("X-Api-App-Key").isEmpty() && !handshake.getFieldValue("X-Api-Access-Key").isEmpty();
        if (path.contains("/tts/")) conn.setAttachment(new TtsStandIn(keys));
        else if (path.contains("/sauc/") && keys) conn.setAttachment(new AsrStandIn());
        else conn.close(1008, path.contains("/sauc/") ? "missing app key or access key" : "no service at " + path);
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
        Object a = conn.getAttachment();
        if (a instanceof TtsStandIn) ((TtsStandIn) a).onMessage(conn, message);
        else if (a instanceof AsrStandIn) ((AsrStandIn) a).onMessage(conn, message);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) started.countDown();
    }

    @Override
    public void onStart() {
        started.countDown();
    }
}
