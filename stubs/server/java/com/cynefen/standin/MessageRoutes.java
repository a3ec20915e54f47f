package com.cynefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * A user's messages: the user centre's system messages (message/list), the video host's replies to
 * the user's comments (comments/commentList), likes of the user's videos (video/getLike) and their
 * unread counts (comments/unReadComment), and the portal's "up" messages (act 3306: other readers
 * voted up a comment of the account). Every entry carries "readed"; a list that returns an entry
 * marks it read.
 * Data: "systemMessages" [{id, user_id, ...MessageBean}], "commentMessages" [{id, to_user_id,
 * ...NewCommentBean}], "likeMessages" [{id, to_user_id, ...NewLikeBean}], "upMessages" [{id,
 * account, ...MsgUpComment}].
 */
final class MessageRoutes {

    static final String VIDEO = "video-api.example";

    private MessageRoutes() {
    }

    static void register(Router router, Store store) {
        // UserHttpApi.getMessage: newest first, limit at a time, offset = the last id already shown ("0": from the start)
        router.route("GET", UserCenterRoutes.UCENTER, "/v1/message/list").signed().to((call, m) -> {
            JsonObject user = AccountRoutes.signedInUser(store, call);
            if (user == null) {
                JsonObject o = new JsonObject();
                o.add("data", null);
                o.add("meta", UserCenterRoutes.meta(401, "not signed in"));
                return Reply.status(401, Reply.GSON.toJson(o));
            }
            JsonArray list = new JsonArray();
            synchronized (store) {
                List<JsonObject> mine = mine(store.array("systemMessages"), "user_id", user.get("id").getAsString(),
                        Comparator.comparingLong((JsonObject o) -> o.get("create_time").getAsLong()));
                String offset = call.query("offset");
                int from = 0;
                for (int i = 0; i < mine.size(); i++) {
                    if (mine.get(i).get("id").getAsString().equals(offset)) {
                        from = i + 1;
                    }
                }
                for (JsonObject message : read(mine, from, limit(call.query("limit")))) {
                    JsonObject copy = message.deepCopy();
                    copy.remove("user_id");
                    list.add(copy);
                }
            }
            JsonObject data = new JsonObject();
            data.add("message_list", list);
            return Reply.json(UserCenterRoutes.ok(data));
        });

        // CommentApi.getCommentList (form count, pg from 1): socket.DataResponse{code, msg, body}
        router.route("POST", VIDEO, "/v1/comments/commentList").signed().to((call, m) -> {
            JsonObject user = AccountRoutes.signedInUser(store, call);
            if (user == null) {
                return notSignedIn();
            }
            JsonObject reply = status(0, "ok");
            reply.add("body", page(store, "commentMessages", user, "replytime",
                    call.form().get("pg"), call.form().get("count")));
            return Reply.json(reply);
        });

        // CommentApi.getLikeList (PageInfoBean{pg, count}): NewLikeBeanList{code, msg, data}
        router.route("POST", VIDEO, "/v1/video/getLike").signed().to((call, m) -> {
            JsonObject user = AccountRoutes.signedInUser(store, call);
            if (user == null) {
                return notSignedIn();
            }
            JsonObject body = call.json();
            JsonObject reply = status(0, "ok");
            reply.add("data", page(store, "likeMessages", user, "created_time",
                    PortalRoutes.string(body, "pg"), PortalRoutes.string(body, "count")));
            return Reply.json(reply);
        });

        // CommentApi.getUnReadCount: UnReadCount{code, like_count, comment_count}
        router.route("POST", VIDEO, "/v1/comments/unReadComment").signed().to((call, m) -> {
            JsonObject user = AccountRoutes.signedInUser(store, call);
            if (user == null) {
                return notSignedIn();
            }
            JsonObject reply = status(0, "ok");
            synchronized (store) {
                reply.addProperty("like_count", unread(store.array("likeMessages"), user));
                reply.addProperty("comment_count", unread(store.array("commentMessages"), user));
            }
            return Reply.json(reply);
        });

        // NewsApi.getUpMsg: RUpMsgList{account, callback = last id shown, count}; callback "0" when no more,
        // reddigg = the newest id of the account's up messages
        router.route("POST", PortalRoutes.PORTAL, "/service_v3").when("act", "3306").encrypted().to((call, m) -> {
            JsonObject body = call.json();
            String account = PortalRoutes.string(body, "account");
            String callback = PortalRoutes.string(body, "callback");
            JsonObject reply = new JsonObject();
            if (account == null) {
                reply.addProperty("code", 1);
                return Reply.json(reply);
            }
            JsonArray comments = new JsonArray();
            String next;
            String reddigg;
            synchronized (store) {
                List<JsonObject> mine = mine(store.array("upMessages"), "account", account,
                        Comparator.comparingLong((JsonObject o) -> o.get("id").getAsLong()));
                int from = 0;
                for (int i = 0; i < mine.size(); i++) {
                    if (mine.get(i).get("id").getAsString().equals(callback)) {
                        from = i + 1;
                    }
                }
                List<JsonObject> page = read(mine, from, limit(PortalRoutes.string(body, "count")));
                for (JsonObject up : page) {
                    JsonObject copy = up.deepCopy();
                    copy.remove("account");
                    copy.remove("readed");
                    comments.add(copy);
                }
                next = from + page.size() < mine.size() ? page.get(page.size() - 1).get("id").getAsString() : "0";
                reddigg = mine.isEmpty() ? "0" : mine.get(0).get("id").getAsString();
            }
            reply.addProperty("code", 0);
            reply.addProperty("callback", next);
            reply.addProperty("count", String.valueOf(comments.size()));
            reply.addProperty("reddigg", reddigg);
            reply.add("comments", comments);
            return Reply.json(reply);
        });
    }

    /** The user's entries of a message list, page pg (from 1) of count, newest first; they become read. */
    private static JsonArray page(Store store, String array, JsonObject user, String timeField, String pg, String count) {
        int size = limit(count);
        int number = pg != null && pg.matches("\\d+") ? Math.max(1, Integer.parseInt(pg)) : 1;
        JsonArray out = new JsonArray();
        synchronized (store) {
            List<JsonObject> mine = mine(store.array(array), "to_user_id", user.get("id").getAsString(),
                    Comparator.comparing((JsonObject o) -> o.get(timeField).getAsString()));
            for (JsonObject message : read(mine, (number - 1) * size, size)) {
                JsonObject copy = message.deepCopy();
                copy.remove("to_user_id");
                copy.remove("readed");
                out.add(copy);
            }
        }
        return out;
    }

    /** The entries whose field names the owner, newest (largest by the order) first. */
    private static List<JsonObject> mine(JsonArray all, String field, String owner, Comparator<JsonObject> order) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (owner.equals(PortalRoutes.string(o, field))) {
                mine.add(o);
            }
        }
        mine.sort(order.reversed());
        return mine;
    }

    /** Up to size entries from index from; each one is marked read. */
    private static List<JsonObject> read(List<JsonObject> entries, int from, int size) {
        List<JsonObject> page = new ArrayList<>();
        for (int i = from; i < entries.size() && page.size() < size; i++) {
            JsonObject entry = entries.get(i);
            page.add(entry.deepCopy());
            entry.addProperty("readed", 1);
        }
        return page;
    }

    private static int unread(JsonArray all, JsonObject user) {
        int n = 0;
        for (JsonElement e : all) {
            JsonObject o = e.getAsJsonObject();
            if (user.get("id").getAsString().equals(PortalRoutes.string(o, "to_user_id"))
                    && (!o.has("readed") || o.get("readed").getAsInt() == 0)) {
                n++;
            }
        }
        return n;
    }

    private static int limit(String count) {
        return count != null && count.matches("\\d+") && Integer.parseInt(count) > 0 ? Integer.parseInt(count) : 10;
    }

    private static JsonObject status(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static Reply notSignedIn() {
        return Reply.status(401, Reply.GSON.toJson(status(401, "not signed in")));
    }
}
