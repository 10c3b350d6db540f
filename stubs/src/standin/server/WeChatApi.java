// Stand-in for the WeChat sign-in service (the sns API the app calls at api.weixin.qq.com), written from the app's callers.
package standin.server;

import static java.nio.charset.StandardCharsets.UTF_8;
import static standin.server.StandInServer.m;

import com.sun.net.httpserver.HttpExchange;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.util.*;

/**
 * WeChat's side of a sign-in: {@link #grant} is the WeChat app confirming a sign-in for one of its users (a test
 * calls it through StandInServer.weChatGrant) and gives the code that the app's WXEntryActivity receives; the app
 * then exchanges the code for tokens (sns/oauth2/access_token), refreshes them (sns/oauth2/refresh_token) and reads
 * the profile (sns/userinfo). Codes are single-use; the app id and secret are those of app_secret.properties.
 */
final class WeChatApi {
    static final class Account { String openId, nickName, headImgUrl; }

    private static final Map<String, Account> byNick = new HashMap<>(), codes = new HashMap<>(), access = new HashMap<>(), refresh = new HashMap<>();
    private static int seq;

    static synchronized void reset() { byNick.clear(); codes.clear(); access.clear(); refresh.clear(); }

    static synchronized String grant(String nickName, String headImgUrl) {
        Account a = byNick.computeIfAbsent(nickName, n -> { Account x = new Account(); x.openId = "wxopen" + (++seq); return x; });
        a.nickName = nickName;
        a.headImgUrl = headImgUrl;
        String code = "wxcode" + (++seq) + "-" + new Random().nextInt(1_000_000);
        codes.put(code, a);
        return code;
    }

    static void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
        Object out;
        synchronized (WeChatApi.class) { out = answer(ex.getRequestURI().getPath().replaceAll("/{2,}", "/"), q); }
        byte[] b = StandInServer.GSON.toJson(out).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); } finally { ex.close(); }
    }

    private static Object answer(String path, Map<String, String> q) throws IOException {
        Properties app = app();
        switch (path) {
            case "/sns/oauth2/access_token": {
                if (!Objects.equals(q.get("appid"), app.getProperty("wechat.app.id")) || !Objects.equals(q.get("secret"), app.getProperty("wechat.app.secret")))
                    return error(40125, "invalid appsecret");
                Account a = codes.remove(String.valueOf(q.get("code")));
                if (a == null) return error(40029, "invalid code");
                return tokens(a);
            }
            case "/sns/oauth2/refresh_token": {
                if (!Objects.equals(q.get("appid"), app.getProperty("wechat.app.id"))) return error(40013, "invalid appid");
                Account a = refresh.get(String.valueOf(q.get("refresh_token")));
                if (a == null) return error(40030, "invalid refresh_token");
                return tokens(a);
            }
            case "/sns/userinfo": {
                Account a = access.get(String.valueOf(q.get("access_token")));
                if (a == null || !a.openId.equals(q.get("openid"))) return error(40003, "invalid openid");
                // Only openid, nickname and headimgurl come back in this stub, while WeChat's
                // userinfo also returns fields such as sex, country and privilege.
                return m("openid", a.openId, "nickname", a.nickName, "headimgurl", a.headImgUrl);
            }
            default: return error(404, "no such api");
        }
    }

    private static Map<String, Object> tokens(Account a) {
        String at = "wxat" + (++seq), rt = "wxrt" + (++seq);
        access.put(at, a);
        refresh.put(rt, a);
        // expires_in says 7200 seconds, yet nothing here ever expires a token: every access and
        // refresh token handed out stays valid until reset, unlike WeChat, where access tokens
        // stop working after that time.
        return m("access_token", at, "expires_in", 7200, "refresh_token", rt, "openid", a.openId, "scope", "snsapi_userinfo");
    }

    private static Map<String, Object> error(int code, String msg) { return m("errcode", code, "errmsg", msg); }

    private static Properties app() throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(new File(StandInServer.dataDir(), "app_secret.properties"))) { p.load(in); }
        return p;
    }
}
