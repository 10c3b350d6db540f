// Stand-in for the discussion server's API (topics, comments, replies, praises, private messages, OSS token), written from the app's callers.
package standin.server;

import static standin.server.StandInServer.*;

import java.util.*;
import java.util.stream.Collectors;
import standin.server.Store.Msg;
import standin.server.Store.Post;
import standin.server.Store.User;

final class DiscussionApi {
    static void register() {
        API.put("topic/list", r -> {
            int o = r.i(0, "orderType");
            Comparator<Post> c = o == 1 ? Comparator.comparingLong(p -> -count(p)) : o == 2 ? Comparator.comparingInt(p -> -p.praises.size())
                    : Comparator.comparingLong(p -> -p.created);
            return ok(page(r, Store.topics.values().stream().sorted(c).collect(Collectors.toList()), p -> topic(p, r.user)));
        });
        API.put("topic/my-list", r -> {
            User u = r.me();
            return ok(page(r, Store.topics.values().stream().filter(p -> p.userId == u.id).sorted(Comparator.comparingLong(p -> -p.created))
                    .collect(Collectors.toList()), p -> topic(p, u)));
        });
        API.put("topic/create", r -> {
            User u = speaker(r);
            if (r.s("title") == null || r.s("content") == null) return fail("title and content required");
            Post p = Store.post(u.id, 0, 0, 0, r.s("content"), now());
            p.title = r.s("title"); p.urls = r.s("urls"); p.type = r.i(0, "type");
            Store.topics.put(p.id, p);
            return ok(topic(p, u));
        });
        API.put("topic/delete", r -> {
            User u = r.me();
            String ids = r.s("deletesIds", "topicIds");
            List<Integer> list = new ArrayList<>();
            if (ids != null) for (String s : ids.split(",")) list.add(Integer.parseInt(s.trim()));
            else list.add(r.i(0, "deleteId", "id"));
            for (int id : list) if (Store.topics.get(id) == null || Store.topics.get(id).userId != u.id) return fail("no such topic of yours");
            for (int id : list) { Store.topics.remove(id); Store.notes.values().removeIf(n -> n.topicId == id); }
            return ok(null);
        });
        API.put("topic/praise", r -> praise(r, true));
        API.put("topic/un-praise", r -> praise(r, false));
        API.put("topic/praise-list", r -> {
            Post p = target(r.i(0, "id", "contentId"), r.i(0, "type"));
            if (p == null) return fail("no such content");
            return ok(page(r, new ArrayList<>(p.praises.entrySet()), e -> {
                User u = Store.who(e.getKey());
                return m("id", u.id, "userId", u.id, "userName", u.nick, "avatar", u.avatar, "avatarFrame", u.avatarFrame, "vName", u.vName,
                        "vPath", u.vPath, "levelName", Store.levelName(u), "createTime", e.getValue(), "topicId", p.topicId == 0 ? p.id : p.topicId);
            }));
        });
        API.put("topic/comment-list", r -> {
            int tid = r.i(0, "topicId", "tid");
            return ok(page(r, Store.notes.values().stream().filter(n -> n.topicId == tid && n.commentId == 0)
                    .sorted(Comparator.comparingLong(n -> -n.created)).collect(Collectors.toList()), n -> comment(n, r.user)));
        });
        API.put("topic/replay-list", r -> {
            int cid = r.i(0, "commentId", "cid"), sign = r.i(0, "orderType", "uid") == 1 ? -1 : 1;
            return ok(page(r, Store.notes.values().stream().filter(n -> n.commentId == cid)
                    .sorted(Comparator.comparingLong(n -> sign * n.created)).collect(Collectors.toList()), n -> reply(n, r.user)));
        });
        API.put("topic/comment", r -> {
            User u = speaker(r);
            Post t = Store.topics.get(r.i(0, "topicId", "tid"));
            if (t == null) return fail("no such topic");
            if (r.s("content") == null) return fail("content required");
            Post c = Store.post(u.id, t.id, 0, 0, r.s("content"), now());
            Store.notes.put(c.id, c);
            return ok(comment(c, u));
        });
        API.put("topic/reply", r -> {
            User u = speaker(r);
            Post c = Store.notes.get(r.i(0, "rootId", "commentId"));
            if (c == null) return fail("no such comment");
            if (r.s("content") == null) return fail("content required");
            Post p = Store.post(u.id, c.topicId, c.commentId > 0 ? c.commentId : c.id, r.i(c.userId, "rootUserId"), r.s("content"), now());
            Store.notes.put(p.id, p);
            return ok(reply(p, u));
        });
        API.put("topic/delete-comment", r -> {
            User u = r.me();
            Post c = Store.notes.get(r.i(0, "id"));
            Post t = c == null ? null : Store.topics.get(c.topicId);
            if (c == null || c.userId != u.id && (t == null || t.userId != u.id)) return fail("no such comment of yours");
            Store.notes.remove(c.id);
            Store.notes.values().removeIf(n -> n.commentId == c.id);
            return ok(null);
        });
        API.put("topic/ali-token", r -> {
            r.me();
            return ok(m("accessKeyId", "STS.standin", "accessKeySecret", UUID.randomUUID().toString(), "securityToken", UUID.randomUUID().toString()));
        });
        API.put("v2/im/friend-list", r -> {
            User u = r.me();
            int f = r.i(0, "friendId", "friendUserId");
            List<Msg> list = Store.msgs.stream().filter(x -> !x.hidden.contains(u.id) && (x.fromId == u.id && x.toId == f || x.fromId == f && x.toId == u.id))
                    .sorted(Comparator.comparingInt(x -> -x.id)).collect(Collectors.toList());
            list.forEach(x -> x.read |= x.toId == u.id);
            // Pages go from the newest messages back; within a page oldest first, as the chat prepends older pages.
            Map<String, Object> page = page(r, list, x -> msg(x, 0));
            Collections.reverse((List<?>) page.get("data"));
            return ok(page);
        });
        API.put("v2/im/send", r -> {
            User u = speaker(r), to = Store.users.get(r.i(0, "toId", "toUserId"));
            if (to == null || to == u) return fail("no such receiver");
            if (r.s("content") == null) return fail("content required");
            Msg x = new Msg();
            x.id = Store.next(); x.fromId = u.id; x.toId = to.id; x.type = r.i(0, "messageType"); x.content = r.s("content"); x.createTime = time(now());
            Store.msgs.add(x);
            return ok(null);
        });
        API.put("v2/im/delete", r -> {
            User u = r.me();
            int o = r.i(0, "otherUserId");
            Store.msgs.stream().filter(x -> x.fromId == u.id && x.toId == o || x.fromId == o && x.toId == u.id).forEach(x -> x.hidden.add(u.id));
            return ok(null);
        });
        API.put("v2/im/unread", r -> {
            User u = r.me();
            Map<Integer, List<Msg>> by = Store.msgs.stream().filter(x -> x.toId == u.id && !x.read && !x.hidden.contains(u.id))
                    .collect(Collectors.groupingBy(x -> x.fromId, LinkedHashMap::new, Collectors.toList()));
            List<Object> list = new ArrayList<>();
            by.values().forEach(l -> list.add(msg(l.get(l.size() - 1), l.size())));
            return ok(m("unReadCount", by.values().stream().mapToInt(List::size).sum(), "unReadList", list));
        });
    }

    static User speaker(Req r) {
        User u = r.me();
        if (u.muted) throw new IllegalArgumentException("you are muted until " + u.muteTime);
        return u;
    }

    static Post target(int id, int type) { return type == 0 ? Store.topics.get(id) : Store.notes.get(id); }

    static Object praise(Req r, boolean on) {
        User u = r.me();
        Post p = target(r.i(0, "id"), r.i(0, "type"));
        if (p == null) return fail("no such content");
        if (on ? p.praises.putIfAbsent(u.id, time(now())) != null : p.praises.remove(u.id) == null) return fail(on ? "already praised" : "not praised");
        return ok(null);
    }

    /** Comments of a topic, or replies of a comment. */
    static long count(Post p) {
        return Store.notes.values().stream().filter(n -> p.topicId == 0 ? n.topicId == p.id && n.commentId == 0 : n.commentId == p.id).count();
    }

    static Map<String, Object> common(Post p, User viewer) {
        User a = Store.who(p.userId);
        return m("id", p.id, "userId", a.id, "userName", a.nick, "avatar", a.avatar, "avatarFrame", a.avatarFrame, "vName", a.vName, "vPath", a.vPath,
                "levelName", Store.levelName(a), "content", p.content, "createTime", p.createTime, "praiseCount", p.praises.size(),
                "praiseState", viewer != null && p.praises.containsKey(viewer.id) ? 1 : 0, "commentCount", count(p));
    }

    static Map<String, Object> topic(Post p, User viewer) {
        Map<String, Object> o = common(p, viewer);
        o.putAll(m("title", p.title, "type", p.type, "urls", p.urls));
        return o;
    }

    static Map<String, Object> comment(Post p, User viewer) {
        Map<String, Object> o = common(p, viewer);
        o.put("topicId", p.topicId);
        return o;
    }

    static Map<String, Object> reply(Post p, User viewer) {
        Map<String, Object> o = comment(p, viewer);
        // reply* name the reply's author (the app offers delete to replyUserId), comment* the comment's author.
        User c = Store.who(Store.notes.containsKey(p.commentId) ? Store.notes.get(p.commentId).userId : 0), to = Store.who(p.userId);
        o.putAll(m("commentId", p.commentId, "commentUserId", c.id, "commentUserName", c.nick, "commentAvatar", c.avatar, "replyUserId", to.id,
                "replyUserName", to.nick, "replyAvatar", to.avatar, "replyAvatarFrame", to.avatarFrame, "replyVName", to.vName, "replyVPath", to.vPath,
                "replyLevelName", Store.levelName(to)));
        return o;
    }

    static Map<String, Object> msg(Msg x, int count) {
        User f = Store.who(x.fromId), t = Store.who(x.toId);
        return m("id", x.id, "fromId", x.fromId, "toId", x.toId, "createTime", x.createTime, "messageType", x.type, "content", x.content,
                "count", count, "state", x.read ? 1 : 0, "fromNickName", f.nick, "fromAvatar", f.avatar, "fromAvatarFrame", f.avatarFrame,
                "fromLevelName", Store.levelName(f), "formVName", f.vName, "fromVPath", f.vPath, "toNickName", t.nick, "toAvatar", t.avatar,
                "toAvatarFrame", t.avatarFrame, "toLevelName", Store.levelName(t), "toVName", t.vName, "toVPath", t.vPath);
    }
}
