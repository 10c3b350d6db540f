// Stand-in for the work server's API (EQ market, firmware check and list, feedback), written from the app's callers.
package standin.server;

import static standin.server.StandInServer.*;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.*;
import java.util.stream.Collectors;
import standin.server.Store.Eq;
import standin.server.Store.User;

final class WorkApi {
    static void register() {
        API.put("get/update", r -> {
            JsonObject best = null;
            for (JsonElement e : data("server/firmware.json").getAsJsonArray()) {
                JsonObject f = e.getAsJsonObject();
                if (Objects.equals(Store.str(f, "productId"), r.s("productId"))
                        && (best == null || f.get("version").getAsInt() > best.get("version").getAsInt())) best = f;
            }
            return best == null ? m("code", 1, "message", "no firmware for this product") : m("code", 0, "message", "success", "data", firmware(best));
        });
        API.put("get/otaList", r -> {
            List<Object> list = new ArrayList<>();
            for (JsonElement e : data("server/firmware.json").getAsJsonArray())
                if (e.getAsJsonObject().get("type").getAsInt() == r.i(0, "type")) list.add(firmware(e.getAsJsonObject()));
            return list.isEmpty() ? m("code", 1, "message", "no firmware") : m("code", 0, "message", "success", "data", list);
        });
        API.put("action/feedback", r -> {
            if (r.s("content") == null) return m("code", 400, "success", false, "result", "1", "message", "content required");
            Map<String, Object> f = m("userId", r.user == null ? null : r.user.id, "time", time(now()));
            f.putAll(r.p);
            Store.feedback.add(f);
            return m("code", 200, "success", true, "result", "0", "message", "success");
        });
        API.put("getEqList", r -> {
            int order = r.i(0, "orderType");
            Comparator<Eq> c = order == 1 ? Comparator.comparingLong(q -> -q.created)
                    : order == 2 ? Comparator.comparingInt(q -> -q.downloadCount)
                    : Comparator.<Eq>comparingInt(q -> -q.rankMoney).thenComparingLong(q -> -q.created);
            return ok(page(r, Store.eqs.values().stream().sorted(c).limit(r.i(2000, "top")).collect(Collectors.toList()), WorkApi::eq));
        });
        API.put("user/eqList", r -> {
            int uid = r.i(0, "userId") > 0 ? r.i(0, "userId") : r.me().id;
            return ok(page(r, Store.eqs.values().stream().filter(q -> q.userId == uid).sorted(Comparator.comparingLong(q -> -q.created))
                    .collect(Collectors.toList()), WorkApi::eq));
        });
        API.put("user/uploadEq", r -> {
            User u = r.me();
            String name = r.s("name", "eqName"), value = r.s("eq", "eqData", "eqValue");
            if (name == null || value == null) return fail("name and EQ data required");
            JsonObject scale = UserApi.rules().getAsJsonObject("eq").getAsJsonObject("scale");
            Eq q = new Eq();
            q.id = Store.next(); q.userId = u.id; q.name = name; q.description = r.s("description", "eqDes"); q.eqValue = value;
            q.sn = r.s("sn"); q.platform = r.s("platform"); q.created = now(); q.createTime = time(q.created);
            q.auditionPrice = scale.get("auditionScale").getAsInt(); q.downloadPrice = scale.get("downScale").getAsInt();
            Store.eqs.put(q.id, q);
            eqPoints(u);
            return ok(eq(q));
        });
        API.put("user/deleteEq", r -> {
            User u = r.me();
            if ("1".equals(r.s("type"))) {
                Eq q = Store.eqs.get(r.i(0, "id"));
                if (q == null || q.userId != u.id) return fail("no such EQ of yours");
                Store.eqs.remove(q.id);
            } else Store.eqs.values().removeIf(q -> q.userId == u.id);
            return ok(null);
        });
        API.put("user/sortEqPay", r -> {
            User u = r.me();
            Eq q = Store.eqs.get(r.i(0, "eqId", "id"));
            int pay = r.i(0, "pay", "amount", "price");
            if (q == null) return fail("no such EQ");
            if (pay <= 0) return fail("amount must be positive");
            if (!Store.coins(u, -pay, 8, q.name)) return fail("not enough coins");
            q.rankMoney += pay;
            return ok(null);
        });
        API.put("downloadEq", r -> buy(r, true));
        API.put("auditionEq", r -> buy(r, false));
    }

    /** The price comes from the EQ itself; the owner earns it; each user pays once per EQ and kind. */
    static Object buy(Req r, boolean download) {
        User u = r.me();
        Eq q = Store.eqs.get(r.i(0, "eqId", "id"));
        if (q == null) return fail("no such EQ");
        int price = download ? q.downloadPrice : q.auditionPrice;
        String key = (download ? "d" : "a") + u.id + ":" + q.id;
        if (q.userId != u.id && price > 0 && !Store.paid.contains(key)) {
            if (!Store.coins(u, -price, download ? 9 : 10, q.name)) return fail("not enough coins");
            User owner = Store.users.get(q.userId);
            if (owner != null) Store.coins(owner, price, download ? 2 : 3, q.name);
            Store.paid.add(key);
        }
        if (download) { q.downloadCount++; eqPoints(u); }
        return ok(null);
    }

    static void eqPoints(User u) {
        JsonObject ud = UserApi.rules().getAsJsonObject("eq").getAsJsonObject("upDownLoad");
        if (u.daily.merge("eq" + day(now()), 1, Integer::sum) <= ud.get("upOrDownloadTimes").getAsInt())
            Store.points(u, ud.get("upOrDownloadPoints").getAsInt(), 4, null);
    }

    static Map<String, Object> eq(Eq q) {
        User u = Store.who(q.userId);
        return m("id", q.id, "userId", q.userId, "name", q.name, "description", q.description, "eqValue", q.eqValue, "sn", q.sn,
                "platform", q.platform, "auditionPrice", q.auditionPrice, "downloadPrice", q.downloadPrice, "downloadCount", q.downloadCount,
                "rankMoney", q.rankMoney, "createTime", q.createTime, "userName", u.nick, "avatar", u.avatar,
                "avatarFrame", u.avatarFrame, "vName", u.vName, "vPath", u.vPath);
    }

    /** UpgradeBo.Data reads url, FirmwareBo reads downloadUrl and name. */
    static Map<String, Object> firmware(JsonObject f) {
        String url = base() + "ota/firmware/" + Store.str(f, "name");
        return m("id", f.get("id").getAsInt(), "type", f.get("type").getAsInt(), "chipmodel", Store.str(f, "chipmodel"),
                "version", Store.str(f, "version"), "productId", Store.str(f, "productId"), "productName", Store.str(f, "productName"),
                "hardware", Store.str(f, "hardware"), "describe", Store.str(f, "describe"), "name", Store.str(f, "name"), "url", url, "downloadUrl", url);
    }
}
