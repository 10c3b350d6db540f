// Stand-in for the app servers' data: the in-memory state of the stand-in server, written from the app's callers.
package standin.server;

import static standin.server.StandInServer.m;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.*;

final class Store {
    static final class User {
        int id, coin, points;
        String nick, avatar, mobile, email, password, avatarFrame, vName, vPath, muteTime;
        boolean muted;
        final List<Map<String, Object>> third = new ArrayList<>(), coins = new ArrayList<>(), pts = new ArrayList<>();
        final Set<Integer> frames = new HashSet<>();
        final Set<String> clockDays = new TreeSet<>(), once = new HashSet<>();
        final Map<String, Integer> daily = new HashMap<>();
    }

    static final class Eq {
        int id, userId, auditionPrice, downloadPrice, downloadCount, rankMoney;
        String name, description, eqValue, sn, platform, createTime;
        long created;
    }

    /** A topic, a comment (topicId set, commentId 0) or a reply (commentId set). */
    static final class Post {
        int id, userId, topicId, commentId, rootUserId, type;
        String title, content, urls, createTime;
        long created;
        final Map<Integer, String> praises = new LinkedHashMap<>();
    }

    static final class Msg {
        int id, fromId, toId, type;
        String content, createTime;
        boolean read;
        final Set<Integer> hidden = new HashSet<>();
    }

    static final Map<Integer, User> users = new LinkedHashMap<>();
    static final Map<String, Integer> tokens = new HashMap<>();
    static final Map<String, String> codes = new HashMap<>();
    static final List<Map<String, Object>> orders = new ArrayList<>(), feedback = new ArrayList<>();
    static final Map<Integer, Eq> eqs = new LinkedHashMap<>();
    static final Set<String> paid = new HashSet<>();
    static final Map<Integer, Post> topics = new LinkedHashMap<>(), notes = new LinkedHashMap<>();
    static final List<Msg> msgs = new ArrayList<>();
    static JsonObject rule;
    static JsonArray frames;
    static int seq = 1;

    static void reset() {
        users.clear(); tokens.clear(); codes.clear(); orders.clear(); feedback.clear(); eqs.clear(); paid.clear();
        topics.clear(); notes.clear(); msgs.clear(); seq = 1;
        rule = StandInServer.data("server/rule.json").getAsJsonObject();
        frames = StandInServer.data("server/avatar_frames.json").getAsJsonArray();
        JsonObject seed = StandInServer.data("server/seed.json").getAsJsonObject();
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt(); u.nick = str(o, "nickName"); u.email = str(o, "email"); u.mobile = str(o, "mobile");
            u.password = str(o, "password"); u.coin = o.get("coin").getAsInt(); u.points = o.get("points").getAsInt();
            users.put(u.id, u);
        }
        long t = StandInServer.now() - 86_400_000L * 3;
        for (JsonElement e : seed.getAsJsonArray("eqs")) {
            JsonObject o = e.getAsJsonObject();
            Eq q = new Eq();
            q.id = next(); q.userId = o.get("userId").getAsInt(); q.name = str(o, "name"); q.description = str(o, "description");
            q.sn = str(o, "sn"); q.platform = str(o, "platform"); q.eqValue = str(o, "eqValue");
            q.auditionPrice = o.get("auditionPrice").getAsInt(); q.downloadPrice = o.get("downloadPrice").getAsInt();
            q.downloadCount = o.get("downloadCount").getAsInt(); q.rankMoney = o.get("rankMoney").getAsInt();
            q.created = t += 60_000; q.createTime = StandInServer.time(q.created);
            eqs.put(q.id, q);
        }
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            JsonObject o = e.getAsJsonObject();
            Post p = post(o.get("userId").getAsInt(), 0, 0, 0, str(o, "content"), t += 60_000);
            p.title = str(o, "title"); p.type = o.get("type").getAsInt();
            if (o.has("urls")) p.urls = str(o, "urls").replace("${BASE}", StandInServer.base());
            if (o.has("praises")) for (JsonElement u : o.getAsJsonArray("praises")) p.praises.put(u.getAsInt(), p.createTime);
            topics.put(p.id, p);
            for (JsonElement c : o.getAsJsonArray("comments")) {
                JsonObject co = c.getAsJsonObject();
                Post cp = post(co.get("userId").getAsInt(), p.id, 0, 0, str(co, "content"), t += 60_000);
                notes.put(cp.id, cp);
                for (JsonElement r : co.getAsJsonArray("replies")) {
                    JsonObject ro = r.getAsJsonObject();
                    Post rp = post(ro.get("userId").getAsInt(), p.id, cp.id, cp.userId, str(ro, "content"), t += 60_000);
                    notes.put(rp.id, rp);
                }
            }
        }
        if (seed.has("messages")) for (JsonElement e : seed.getAsJsonArray("messages")) {
            JsonObject o = e.getAsJsonObject();
            Msg x = new Msg();
            x.id = next(); x.fromId = o.get("fromId").getAsInt(); x.toId = o.get("toId").getAsInt(); x.content = str(o, "content");
            x.createTime = StandInServer.time(t += 60_000);
            msgs.add(x);
        }
    }

    static Post post(int userId, int topicId, int commentId, int rootUserId, String content, long when) {
        Post p = new Post();
        p.id = next(); p.userId = userId; p.topicId = topicId; p.commentId = commentId; p.rootUserId = rootUserId;
        p.content = content; p.created = when; p.createTime = StandInServer.time(when);
        return p;
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int next() { return seq++; }

    static int setting(String key) { return rule.getAsJsonObject("server").get(key).getAsInt(); }

    static User byToken(String token) {
        Integer id = token == null ? null : tokens.get(token);
        return id == null ? null : users.get(id);
    }

    /** The user, or a stand-in record for one who has left. */
    static User who(int id) {
        User u = users.get(id);
        if (u == null) { u = new User(); u.id = id; u.nick = "Deleted user"; }
        return u;
    }

    static User byAccount(String account) {
        for (User u : users.values()) if (account != null && (account.equals(u.email) || account.equals(u.mobile))) return u;
        return null;
    }

    static String login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return token;
    }

    /** Moves coins on the ledger; false (nothing changed) when a spend is bigger than the balance. */
    static boolean coins(User u, int amount, int type, String args) {
        if (amount < 0 && u.coin + amount < 0) return false;
        u.coin += amount;
        u.coins.add(0, m("id", next(), "coin", amount, "type", type, "typeArgs", args, "createTime", StandInServer.time(StandInServer.now())));
        return true;
    }

    static void points(User u, int amount, int type, String args) {
        if (amount == 0) return;
        u.points += amount;
        u.pts.add(0, m("id", next(), "points", amount, "type", type, "args", args == null ? "" : args, "userId", u.id,
                "createTime", StandInServer.time(StandInServer.now())));
    }

    static Map<String, Object> level(int points) {
        JsonArray levels = rule.getAsJsonArray("levels");
        for (int i = 0; i < levels.size(); i++) {
            JsonObject l = levels.get(i).getAsJsonObject();
            if (points <= l.get("rangeEnd").getAsInt() || i == levels.size() - 1) {
                JsonObject n = levels.get(Math.min(i + 1, levels.size() - 1)).getAsJsonObject();
                return m("points", points, "level", l.get("level").getAsInt(), "name", str(l, "name"), "nextLevel", n.get("level").getAsInt(),
                        "nextLevelName", str(n, "name"), "nextLevelRangeStart", n.get("rangeStart").getAsInt(), "upgrade", 0);
            }
        }
        return m("points", points, "level", 0);
    }

    static String levelName(User u) { return u == null ? null : (String) level(u.points).get("name"); }

    /** UserInfoBo; private fields only for the user himself. */
    static Map<String, Object> info(User u, boolean self) {
        return m("id", u.id, "nickName", u.nick, "avatar", u.avatar, "mobile", self ? u.mobile : null, "email", self ? u.email : null,
                "coin", self ? u.coin : 0, "pointLevel", level(u.points), "avatarFrame", u.avatarFrame, "vName", u.vName, "vPath", u.vPath,
                "thirdParts", self ? u.third : null, "muteStatus", u.muted ? 1 : 0, "muteTime", u.muteTime);
    }

    static Map<String, Object> account(User u, String token) { return m("userInfo", info(u, true), "token", token); }
}
