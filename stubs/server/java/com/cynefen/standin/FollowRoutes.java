package com.cynefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Follows between users at the video host (video-api.example/v1/follow/*, FollowApi): follow and
 * unfollow, the followers and following lists a page at a time, the auto-reply that a new follower
 * receives as a message, the videos of followed users; and the user infos (POST user) with their
 * follower/following counts. Follows are the data's "follows" {follow_id, user_id (the follower),
 * follow_user_id, follow_source, follow_time}, newest = highest follow_id; auto-replies its
 * "autoReplies" {user_id, message}; a sent auto-reply is a new "systemMessages" entry of the
 * follower. The caller is the user of the request's Bearer token.
 */
final class FollowRoutes {

    static final String VIDEO = "video-api.example";

    private FollowRoutes() {
    }

    static void register(Router router, Store store) {
        // FollowRequest{follow_user_id, follow_source} -> FollowResult; a first follow sends the
        // followed user's auto-reply to the follower
        router.route("POST", VIDEO, "/v1/follow/add").signed().to((call, m) -> {
            String target = PortalRoutes.string(call.json(), "follow_user_id");
            int source = call.json().has("follow_source") ? call.json().get("follow_source").getAsInt() : 0;
            synchronized (store) {
                JsonObject me = AccountRoutes.signedInUser(store, call);
                if (me == null) {
                    return error(401, "not signed in");
                }
                JsonObject followed = store.find("users", "id", String.valueOf(target));
                if (followed == null) {
                    return error(404, "no such user");
                }
                String myId = me.get("id").getAsString();
                if (myId.equals(target)) {
                    return error(422, "you cannot follow yourself");
                }
                JsonObject follow = findFollow(store, myId, target);
                if (follow == null) {
                    follow = new JsonObject();
                    follow.addProperty("follow_id", store.nextId("follow"));
                    follow.addProperty("user_id", me.get("id").getAsInt());
                    follow.addProperty("follow_user_id", followed.get("id").getAsInt());
                    follow.addProperty("follow_source", source);
                    follow.addProperty("follow_time", now());
                    store.array("follows").add(follow);
                    sendAutoReply(store, followed, me);
                }
                return Reply.json(result(store, follow, target));
            }
        });

        // FollowRequest{follow_user_id} -> FollowResult with the followers left
        router.route("POST", VIDEO, "/v1/follow/cancel").signed().to((call, m) -> {
            String target = PortalRoutes.string(call.json(), "follow_user_id");
            synchronized (store) {
                JsonObject me = AccountRoutes.signedInUser(store, call);
                if (me == null) {
                    return error(401, "not signed in");
                }
                JsonObject follow = findFollow(store, me.get("id").getAsString(), target);
                if (follow == null) {
                    return error(404, "you do not follow this user");
                }
                store.array("follows").remove(follow);
                return Reply.json(result(store, follow, target));
            }
        });

        // FollowDataRequest{callback, count} -> FansList: the caller's followers, newest first
        router.route("POST", VIDEO, "/v1/follow/fans").signed().to((call, m) -> {
            JsonObject body = call.json();
            synchronized (store) {
                JsonObject me = AccountRoutes.signedInUser(store, call);
                if (me == null) {
                    return error(401, "not signed in");
                }
                String myId = me.get("id").getAsString();
                JsonArray fans = new JsonArray();
                String callback = page(store, "follow_user_id", myId, body, (f, u) -> {
                    JsonObject fan = row(f, u, "user_id");
                    fan.addProperty("is_follow", findFollow(store, myId, u.get("id").getAsString()) != null ? 1 : 0);
                    fan.addProperty("follow_source", f.get("follow_source").getAsInt());
                    fans.add(fan);
                });
                JsonObject list = new JsonObject();
                list.addProperty("code", 0);
                list.addProperty("redfans", "0");
                list.addProperty("callback", callback);
                list.add("fans", fans);
                return Reply.json(list);
            }
        });

        // FollowDataRequest{callback, count} -> FollowList: whom the caller follows, newest first
        router.route("POST", VIDEO, "/v1/follow/get").signed().to((call, m) -> {
            JsonObject body = call.json();
            synchronized (store) {
                JsonObject me = AccountRoutes.signedInUser(store, call);
                if (me == null) {
                    return error(401, "not signed in");
                }
                JsonArray follows = new JsonArray();
                String callback = page(store, "user_id", me.get("id").getAsString(), body,
                        (f, u) -> follows.add(row(f, u, "follow_user_id")));
                JsonObject list = new JsonObject();
                list.addProperty("code", 0);
                list.addProperty("redcomment", "0");
                list.addProperty("callback", callback);
                list.add("follows", follows);
                return Reply.json(list);
            }
        });

        // FollowSetAuto: the caller's auto-reply ("" when none is set)
        router.route("GET", VIDEO, "/v1/follow/getMessage").signed().to((call, m) -> {
            synchronized (store) {
                JsonObject me = AccountRoutes.signedInUser(store, call);
                if (me == null) {
                    return error(401, "not signed in");
                }
                JsonObject reply = store.find("autoReplies", "user_id", me.get("id").getAsString());
                return Reply.json(message(reply == null ? "" : reply.get("message").getAsString()));
            }
        });

        // FollowSetAuto{message}: sets the caller's auto-reply; an empty one switches it off
        router.route("POST", VIDEO, "/v1/follow/setMessage").signed().to((call, m) -> {
            String text = PortalRoutes.string(call.json(), "message");
            synchronized (store) {
                JsonObject me = AccountRoutes.signedInUser(store, call);
                if (me == null) {
                    return error(401, "not signed in");
                }
                JsonObject reply = store.find("autoReplies", "user_id", me.get("id").getAsString());
                if (reply == null) {
                    reply = new JsonObject();
                    reply.addProperty("user_id", me.get("id").getAsInt());
                    store.array("autoReplies").add(reply);
                }
                reply.addProperty("message", text == null ? "" : text);
                return Reply.json(message(reply.get("message").getAsString()));
            }
        });

        // ShortVideoApi.getFans(limit, current_first, current_last) -> FanShortVideo: the videos of
        // the users the caller follows, newest first, older than current_last when it is set
        router.route("GET", VIDEO, "/v1/follow/video").signed().to((call, m) -> {
            int limit = (int) number(call.query("limit"), 10);
            long before = number(call.query("current_last"), 0);
            synchronized (store) {
                JsonObject me = AccountRoutes.signedInUser(store, call);
                if (me == null) {
                    return error(401, "not signed in");
                }
                List<JsonObject> videos = new ArrayList<>();
                for (JsonElement e : store.array("shortVideos")) {
                    JsonObject v = e.getAsJsonObject();
                    if (findFollow(store, me.get("id").getAsString(), PortalRoutes.string(v, "uid")) != null) {
                        videos.add(v);
                    }
                }
                videos.sort((a, b) -> Long.compare(b.get("vid").getAsLong(), a.get("vid").getAsLong()));
                JsonArray data = new JsonArray();
                for (JsonObject v : videos) {
                    if ((before <= 0 || v.get("vid").getAsLong() < before) && data.size() < limit) {
                        data.add(v.deepCopy());
                    }
                }
                JsonObject page = new JsonObject();
                page.addProperty("total", videos.size());
                page.add("data", data);
                return Reply.json(page);
            }
        });

        // ShortVideoApi.getUserInfo(uids) -> [UserInfo] with the counts and whether the caller
        // follows each of them
        router.route("POST", VIDEO, "/v1/user").signed().to((call, m) -> {
            JsonArray out = new JsonArray();
            synchronized (store) {
                JsonObject me = AccountRoutes.signedInUser(store, call);
                for (JsonElement id : call.jsonValue().getAsJsonArray()) {
                    JsonObject u = store.find("users", "id", id.getAsString());
                    if (u != null) {
                        out.add(userInfo(store, u, me == null ? null : me.get("id").getAsString()));
                    }
                }
            }
            return Reply.json(out);
        });
    }

    /** UserInfo of an account as the viewer (null: nobody signed in) sees it. */
    static JsonObject userInfo(Store store, JsonObject u, String viewer) {
        String id = u.get("id").getAsString();
        JsonObject info = new JsonObject();
        info.addProperty("id", id);
        for (String field : new String[]{"username", "nickname", "email", "avatar"}) {
            info.addProperty(field, PortalRoutes.string(u, field));
        }
        info.addProperty("gender", u.has("gender") ? u.get("gender").getAsInt() : 0);
        info.addProperty("create_time", u.has("create_time") ? u.get("create_time").getAsLong() : 0);
        info.addProperty("fans", count(store, "follow_user_id", id));
        info.addProperty("follow", count(store, "user_id", id));
        JsonObject follow = viewer == null ? null : findFollow(store, viewer, id);
        info.addProperty("is_follow", follow != null ? 1 : 0);
        info.addProperty("follow_source", follow != null ? follow.get("follow_source").getAsInt() : 0);
        int videos = 0;
        for (JsonElement e : store.array("shortVideos")) {
            videos += id.equals(PortalRoutes.string(e.getAsJsonObject(), "uid")) ? 1 : 0;
        }
        info.addProperty("video_total", videos);
        return info;
    }

    private interface RowSink {
        void add(JsonObject follow, JsonObject user);
    }

    /**
     * One page of the follows whose field is the user, newest first, after the callback cursor (a
     * follow_id; none or "" for the first page). Returns the next cursor: the last follow_id
     * listed, "0" when nothing follows it.
     */
    private static String page(Store store, String field, String userId, JsonObject body, RowSink sink) {
        String callback = PortalRoutes.string(body, "callback");
        long before = callback != null && callback.matches("\\d+") ? Long.parseLong(callback) : Long.MAX_VALUE;
        int count = body.has("count") && body.get("count").getAsInt() > 0 ? body.get("count").getAsInt() : 10;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : store.array("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get(field).getAsString().equals(userId) && f.get("follow_id").getAsLong() < before) {
                mine.add(f);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("follow_id").getAsLong(), a.get("follow_id").getAsLong()));
        String other = field.equals("user_id") ? "follow_user_id" : "user_id";
        int listed = 0;
        String last = "0";
        for (JsonObject f : mine) {
            if (listed == count) {
                return last;
            }
            JsonObject u = store.find("users", "id", f.get(other).getAsString());
            if (u != null) {
                sink.add(f, u);
            }
            listed++;
            last = f.get("follow_id").getAsString();
        }
        return "0";
    }

    /** A FollowInfo/FansInfo row: the other user of the follow. */
    private static JsonObject row(JsonObject follow, JsonObject user, String idField) {
        JsonObject row = new JsonObject();
        row.addProperty("user_id", follow.get(idField).getAsString());
        row.addProperty("follow_id", follow.get("follow_id").getAsString());
        row.addProperty("avatar", PortalRoutes.string(user, "avatar"));
        row.addProperty("nickname", PortalRoutes.string(user, "nickname"));
        row.addProperty("follow_time", follow.get("follow_time").getAsString());
        return row;
    }

    /** The followed user's auto-reply, if any, as a message to the new follower. */
    private static void sendAutoReply(Store store, JsonObject followed, JsonObject follower) {
        JsonObject reply = store.find("autoReplies", "user_id", followed.get("id").getAsString());
        if (reply == null || reply.get("message").getAsString().isEmpty()) {
            return;
        }
        JsonObject msg = new JsonObject();
        msg.addProperty("id", "f" + store.nextId("message"));
        msg.addProperty("user_id", follower.get("id").getAsInt());
        msg.addProperty("title", PortalRoutes.string(followed, "nickname"));
        msg.addProperty("content", reply.get("message").getAsString());
        msg.addProperty("create_time", System.currentTimeMillis() / 1000);
        msg.addProperty("is_share", 0);
        msg.addProperty("url_type", 0);
        msg.addProperty("url", "");
        msg.addProperty("thumb", PortalRoutes.string(followed, "avatar"));
        msg.addProperty("readed", 0);
        store.array("systemMessages").add(msg);
    }

    static JsonObject findFollow(Store store, String userId, String followUserId) {
        for (JsonElement e : store.array("follows")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("user_id").getAsString().equals(userId) && f.get("follow_user_id").getAsString().equals(followUserId)) {
                return f;
            }
        }
        return null;
    }

    private static long count(Store store, String field, String userId) {
        long n = 0;
        for (JsonElement e : store.array("follows")) {
            n += e.getAsJsonObject().get(field).getAsString().equals(userId) ? 1 : 0;
        }
        return n;
    }

    /** FollowResult{follow_id, follow_user_id, fans_num, created_time}; fans_num after the change. */
    private static JsonObject result(Store store, JsonObject follow, String target) {
        JsonObject r = new JsonObject();
        r.addProperty("follow_id", follow.get("follow_id").getAsString());
        r.addProperty("follow_user_id", target);
        r.addProperty("fans_num", String.valueOf(count(store, "follow_user_id", target)));
        r.addProperty("created_time", follow.get("follow_time").getAsString());
        return r;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static long number(String s, long otherwise) {
        try {
            return s == null ? otherwise : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.add("meta", UserCenterRoutes.meta(status, message));
        return Reply.status(status, Reply.GSON.toJson(o));
    }
}
