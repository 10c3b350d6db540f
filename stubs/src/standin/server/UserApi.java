// Stand-in for the user server's API (accounts, tokens, coins ledger, points, avatar frames, recharge), written from the app's callers.
package standin.server;

import static standin.server.StandInServer.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.*;
import java.util.stream.Collectors;
import standin.server.Store.User;

/** Coin ledger types are the app's: 0 top-up, 1 register gift, 2/3 EQ download/audition income, 4 daily sign-in, 5 week sign-in,
 * 6 online time, 8 EQ rank fee, 9/10 EQ download/audition fee, 11 activity, 12 gift sent, 13 gift received, 14 avatar frame.
 * Points types: 1 online, 3 sign-in, 4 EQ upload/download, 5 recharge. */
final class UserApi {
    static final long DAY = 86_400_000L;

    static void register() {
        Map<String, Api> a = API;
        a.put("sendCode", UserApi::sendCode);
        a.put("register", UserApi::register);
        a.put("user/login", UserApi::login);
        a.put("password/forgot", r -> {
            User u = Store.byAccount(r.s("username"));
            if (u == null) return fail("account not registered");
            if (r.s("password") == null) return fail("password required");
            if (!code(r.s("username"), r.s("code"))) return fail("wrong verification code");
            u.password = r.s("password");
            return ok(null);
        });
        a.put("password/update", r -> {
            User u = r.user != null ? r.user : Store.byAccount(r.s("username"));
            if (u == null) return fail("account not registered");
            if (!Objects.equals(u.password, r.s("password_old")) || r.s("password_new") == null) return fail("wrong password");
            u.password = r.s("password_new");
            return ok(null);
        });
        a.put("user/thirdLogin", UserApi::thirdLogin);
        a.put("logout", r -> { r.me(); Store.tokens.remove(r.token); return ok(null); });
        a.put("unregister", r -> {
            User u = r.me();
            Store.users.remove(u.id);
            Store.tokens.values().removeIf(id -> id == u.id);
            return ok(null);
        });
        a.put("upload/avatar", r -> {
            User u = r.me();
            byte[] f = r.files.get("file");
            if (f == null) return fail("no file");
            String path = "/files/avatar/" + u.id + "-" + Store.next() + ".png";
            store(path, f);
            return ok(base() + path.substring(1));
        });
        a.put("user/updateInfo", r -> {
            User u = r.me();
            if (r.s("nickName") != null) u.nick = r.s("nickName");
            if (r.s("avatar") != null) u.avatar = r.s("avatar");
            return ok(Store.account(u, r.token));
        });
        a.put("user/getUserInfo", r -> ok(Store.info(r.me(), true)));
        a.put("bindInfo", r -> {
            User u = r.me();
            String acc = r.s("email", "mobile", "username");
            if (acc == null) return fail("account required");
            if (Store.byAccount(acc) != null) return fail("account already bound");
            if (!code(acc, r.s("code"))) return fail("wrong verification code");
            if (acc.contains("@")) u.email = acc; else u.mobile = acc;
            return ok(null);
        });
        a.put("user/bindThirdInfo", r -> {
            User u = r.me();
            if (r.s("thirdOpenid") == null) return fail("openid required");
            u.third.add(third(r));
            return ok(null);
        });
        a.put("user/clockList", r -> {
            String from = day(now() - 6 * DAY);
            return ok(m("clockCoins", Store.setting("clockCoins"), "weekCoins", Store.setting("weekCoins"),
                    "clockDays", r.me().clockDays.stream().filter(d -> d.compareTo(from) >= 0).collect(Collectors.toList())));
        });
        a.put("user/clock", UserApi::clock);
        a.put("user/recharge", r -> {
            User u = r.me();
            int amount = r.i(0, "orderAmount", "money", "amount");
            if (amount <= 0) return fail("amount must be positive");
            long t = now();
            int id = Store.next();
            Map<String, Object> o = m("id", id, "userId", u.id, "userName", u.nick, "orderNumber", "SI" + t + id, "orderAmount", amount,
                    "orderCoin", amount * rules().getAsJsonObject("coin").getAsJsonObject("charge").get("scale").getAsInt(),
                    "orderType", r.i(0, "orderType"), "isHandle", 0, "handleUserId", 0, "createTime", time(t), "updateTime", time(t));
            Store.orders.add(0, o);
            return ok(o);
        });
        a.put("user/rechargeList", r -> {
            int uid = r.me().id;
            return ok(page(r, Store.orders.stream().filter(o -> o.get("userId").equals(uid)).collect(Collectors.toList()), o -> o));
        });
        a.put("user/rechargeCancel", r -> {
            Map<String, Object> o = order(r.s("orderId", "id", "orderNumber"));
            if (o == null || !o.get("userId").equals(r.me().id) || !o.get("isHandle").equals(0)) return fail("order cannot be cancelled");
            o.put("isHandle", 2);
            o.put("updateTime", time(now()));
            return ok(null);
        });
        a.put("user/coinList", r -> {
            int type = r.i(0, "type");
            return ok(page(r, r.me().coins.stream().filter(c -> type == 0 || (type == 1) == ((int) c.get("coin") > 0))
                    .collect(Collectors.toList()), c -> c));
        });
        a.put("user/pointsList", r -> ok(page(r, r.me().pts, x -> x)));
        a.put("userTopList", r -> {
            r.me();
            List<User> top = Store.users.values().stream().sorted((x, y) -> y.points - x.points).limit(r.i(100, "top")).collect(Collectors.toList());
            return ok(page(r, top, u -> m("avatar", u.avatar, "id", u.id, "level", Store.level(u.points).get("level"), "levelName", Store.levelName(u),
                    "nickName", u.nick, "points", u.points, "rownum", top.indexOf(u) + 1)));
        });
        a.put("getRule", r -> ok(Store.rule));
        a.put("v2/user/donate", r -> {
            User u = r.me(), to = Store.users.get(r.i(0, "receiveId"));
            int coin = r.i(0, "coin");
            if (to == null || to == u) return fail("no such receiver");
            if (coin <= 0) return fail("coin must be positive");
            if (!Store.coins(u, -coin, 12, String.valueOf(to.id))) return fail("not enough coins");
            Store.coins(to, coin, 13, String.valueOf(u.id));
            return ok(null);
        });
        a.put("v2/user/find", r -> {
            r.me();
            int id = r.i(0, "userId");
            String key = r.s("keyword");
            return ok(Store.users.values().stream().filter(u -> id > 0 ? u.id == id : key != null && u.nick != null && u.nick.contains(key))
                    .map(u -> Store.info(u, false)).collect(Collectors.toList()));
        });
        a.put("v2/avatar-list", r -> {
            User u = r.me();
            List<Object> out = new ArrayList<>();
            for (JsonElement g : Store.frames) {
                List<Object> items = new ArrayList<>();
                for (JsonElement e : g.getAsJsonObject().getAsJsonArray("data")) {
                    JsonObject f = e.getAsJsonObject().deepCopy();
                    f.addProperty("pay", u.frames.contains(f.get("id").getAsInt()));
                    items.add(f);
                }
                out.add(m("titlePath", Store.str(g.getAsJsonObject(), "titlePath"), "data", items));
            }
            return ok(out);
        });
        a.put("v2/user/set-avatar", UserApi::setAvatar);
        a.put("user/online", r -> {
            User u = r.me();
            int len = r.i(0, "length");
            if (len <= 0) return fail("length must be positive");
            String d = day(now());
            int total = u.daily.merge(d, len, Integer::sum);
            JsonObject on = rules().getAsJsonObject("userOnLine");
            JsonArray lv = on.getAsJsonArray("levels");
            for (int i = 0; i < lv.size(); i++) {
                JsonObject l = lv.get(i).getAsJsonObject();
                if (total < l.get("timeLow").getAsInt() || !u.once.add("online" + d + i)) continue;
                int c = Math.min(l.get("coins").getAsInt(), on.get("maxCoins").getAsInt() - u.daily.getOrDefault(d + "c", 0));
                int p = Math.min(l.get("points").getAsInt(), on.get("maxPoints").getAsInt() - u.daily.getOrDefault(d + "p", 0));
                if (c > 0) { Store.coins(u, c, 6, d); u.daily.merge(d + "c", c, Integer::sum); }
                if (p > 0) { Store.points(u, p, 1, d); u.daily.merge(d + "p", p, Integer::sum); }
            }
            return ok(null);
        });
        a.put("active/join", r -> {
            User u = r.me();
            JsonObject n = served("/App_Config/notification/notification_config.json").getAsJsonObject();
            String id = r.s("activityId");
            if (id == null || !id.equals(Store.str(n, "activityId"))) return fail("no such activity");
            if (!u.once.add("activity" + id)) return fail("already joined");
            Store.coins(u, Integer.parseInt(Store.str(n, "goldCoinNumber")), 11, r.s("activityName"));
            return ok(null);
        });
    }

    static JsonObject rules() { return Store.rule.getAsJsonObject("rules"); }

    static boolean code(String account, String code) {
        return code != null && account != null && code.equals(Store.codes.get(account)) && Store.codes.remove(account) != null;
    }

    static Object sendCode(Req r) {
        String acc = r.s("username");
        if (acc == null) return fail("account required");
        boolean exists = Store.byAccount(acc) != null;
        if (r.i(0, "type") == 0 && exists) return fail("account already registered");
        if (r.i(0, "type") != 0 && !exists) return fail("account not registered");
        Store.codes.put(acc, String.format("%06d", new Random().nextInt(1_000_000)));
        return ok(null);
    }

    static User newUser(String nick) {
        User u = new User();
        u.id = 10000 + Store.next();
        u.nick = nick != null ? nick : "User" + u.id;
        Store.users.put(u.id, u);
        Store.coins(u, Store.setting("registerCoins"), 1, null);
        return u;
    }

    static Object register(Req r) {
        String acc = r.s("email", "mobile"), pw = r.s("password");
        if (acc == null || pw == null) return fail("account and password required");
        if (Store.byAccount(acc) != null) return fail("account already registered");
        if (!code(acc, r.s("code"))) return fail("wrong verification code");
        User u = newUser(null);
        if (acc.contains("@")) u.email = acc; else u.mobile = acc;
        u.password = pw;
        return ok(null);
    }

    static Object login(Req r) {
        String acc = r.s("username"), pw = r.s("password");
        User u = Store.byAccount(acc);
        if (u == null) return fail("account not registered");
        if (pw == null || !pw.equals(u.password) && !code(acc, pw)) return fail("wrong password");
        return ok(Store.account(u, Store.login(u)));
    }

    static Map<String, Object> third(Req r) {
        return m("type", r.i(0, "type"), "openId", r.s("thirdOpenid"), "nickName", r.s("nickName"), "avatar", r.s("avatar"));
    }

    static Object thirdLogin(Req r) {
        String open = r.s("thirdOpenid");
        int type = r.i(0, "type");
        if (open == null) return fail("openid required");
        User u = Store.users.values().stream()
                .filter(x -> x.third.stream().anyMatch(t -> open.equals(t.get("openId")) && t.get("type").equals(type))).findFirst().orElse(null);
        if (u == null) {
            u = newUser(r.s("nickName"));
            u.avatar = r.s("avatar");
            u.third.add(third(r));
        }
        return ok(Store.account(u, Store.login(u)));
    }

    static Object clock(Req r) {
        User u = r.me();
        String today = day(now());
        if (!u.clockDays.add(today)) return fail("already signed in today");
        int coin = Store.setting("clockCoins"), streak = 1;
        Store.coins(u, coin, 4, today);
        Store.points(u, Store.setting("clockPoints"), 3, today);
        while (u.clockDays.contains(day(now() - streak * DAY))) streak++;
        if (streak % 7 == 0) {
            Store.coins(u, Store.setting("weekCoins"), 5, today);
            coin += Store.setting("weekCoins");
        }
        return ok(m("coin", coin));
    }

    static Object setAvatar(Req r) {
        User u = r.me();
        int id = r.i(0, "avatarFrameId");
        for (JsonElement g : Store.frames) for (JsonElement e : g.getAsJsonObject().getAsJsonArray("data")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("id").getAsInt() != id) continue;
            if (!u.frames.contains(id)) {
                int band = f.get("userLeve").getAsInt(), lv = (int) Store.level(u.points).get("level");
                if (lv > band || lv < (band == 5 ? 0 : band - 4)) return fail("your level does not match this frame");
                if (!Store.coins(u, -f.get("coin").getAsInt(), 14, Store.str(f, "name"))) return fail("not enough coins");
                u.frames.add(id);
            }
            u.avatarFrame = Store.str(f, "path");
            return ok(null);
        }
        return fail("no such frame");
    }

    static Map<String, Object> order(String key) {
        for (Map<String, Object> o : Store.orders) if (String.valueOf(o.get("id")).equals(key) || o.get("orderNumber").equals(key)) return o;
        return null;
    }

    static boolean markPaid(String key) {
        Map<String, Object> o = order(key);
        User u = o == null ? null : Store.users.get((Integer) o.get("userId"));
        if (u == null || !o.get("isHandle").equals(0)) return false;
        o.put("isHandle", 1);
        o.put("updateTime", time(now()));
        int coin = (int) o.get("orderCoin");
        Store.coins(u, coin, 0, (String) o.get("orderNumber"));
        Store.points(u, coin * rules().getAsJsonObject("coin").getAsJsonObject("percentage").get("scale").getAsInt() / 100, 5, (String) o.get("orderNumber"));
        return true;
    }
}
