package com.cynefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.function.Predicate;

/**
 * Short videos (video-api.example/v1, the collection and history calls at
 * video.shortclips.example/v1, play statistics at stats-api.example/v1, the download quota at
 * live.videoapp.example): the feed, a video's detail, authors, comments, likes, favourites,
 * share links, reports, "not interested", deletion by the author, views and the push/play
 * history. The caller is the user of the Bearer token (a user-centre session), else
 * the device (DeviceID header). Comment texts are kept as the app sends them (Base64).
 */
final class ShortVideoRoutes {

    static final String VIDEO = "video-api.example";
    static final String CLIPS = "video.shortclips.example";
    static final String STATS = "stats-api.example";
    static final String LIVE = "live.videoapp.example";
    static final String VID = "/v1/video/(\\d+)";

    private ShortVideoRoutes() {
    }

    static void register(Router router, Store store) {
        // getTop(1): the pinned videos
        router.route("GET", VIDEO, "/v1/video").when("top", "1").signed().to((call, m) ->
                Reply.json(feed(store, who(store, call), v -> int0(v, "top") == 1, Integer.MAX_VALUE, 0)));

        // getVideoLive(limit, current_first, current_last): newest first; a cursor in current_last gives
        // the videos older than it, otherwise the newest page (a refresh replaces the list with it)
        router.route("GET", VIDEO, "/v1/video_live").signed().to((call, m) ->
                Reply.json(feed(store, who(store, call), v -> int0(v, "top") != 1,
                        (int) num(call.query("limit"), 10), num(call.query("current_last"), 0))));

        // getShortVideoDetail
        router.route("GET", VIDEO, "/v1/videoInfo/(\\d+)").signed().to((call, m) -> {
            synchronized (store) {
                JsonObject v = video(store, m.group(1));
                return v == null ? notFound("video") : Reply.json(forCaller(store, who(store, call), v));
            }
        });

        // getReCommend: up to 4 other videos, newest first
        router.route("GET", VIDEO, "/v1/video/detail").signed().to((call, m) -> {
            String vid = call.query("vid");
            return Reply.json(feed(store, who(store, call), v -> !str(v, "vid").equals(vid), 4, 0));
        });

        // like / unlike: one like per caller
        router.route("PUT", VIDEO, VID + "/like").signed().to((call, m) -> like(store, call, m.group(1), true));
        router.route("DELETE", VIDEO, VID + "/like").signed().to((call, m) -> like(store, call, m.group(1), false));

        // view: counts a view and puts the video first in the caller's play history
        router.route("PUT", VIDEO, VID + "/view").signed().to((call, m) -> {
            String who = who(store, call);
            synchronized (store) {
                JsonObject v = video(store, m.group(1));
                if (v == null) {
                    return notFound("video");
                }
                v.addProperty("see_num", int0(v, "see_num") + 1);
                JsonArray views = store.array("videoViews");
                removeIf(views, e -> m.group(1).equals(str(e, "vid")) && who.equals(str(e, "who")));
                JsonObject view = mark(who, m.group(1));
                view.addProperty("play_time", System.currentTimeMillis() / 1000);
                views.add(view);
            }
            return Reply.empty(200);
        });

        // report and "not interested" are kept per caller; not interested leaves the caller's feed
        router.route("PUT", VIDEO, VID + "/report").signed().to((call, m) -> mark(store, call, m.group(1), "videoReports"));
        router.route("PUT", VIDEO, VID + "/uninterested").signed().to((call, m) -> mark(store, call, m.group(1), "videoUninterested"));

        // deleteVideo: only its author may delete a video
        router.route("DELETE", VIDEO, VID).signed().to((call, m) -> {
            synchronized (store) {
                JsonObject v = video(store, m.group(1));
                if (v == null) {
                    return notFound("video");
                }
                if (!str(v, "uid").equals(who(store, call))) {
                    return Reply.status(403, "{\"code\":403,\"message\":\"not your video\"}");
                }
                store.array("shortVideos").remove(v);
                JsonObject info = new JsonObject();
                info.addProperty("vid", m.group(1));
                return Reply.json(info);
            }
        });

        // getShareInfo: the video's public link
        router.route("GET", VIDEO, VID + "/share").signed().to((call, m) -> {
            synchronized (store) {
                JsonObject v = video(store, m.group(1));
                if (v == null) {
                    return notFound("video");
                }
                JsonObject share = new JsonObject();
                share.addProperty("cover", str(v, "thumb"));
                share.addProperty("title", str(v, "right_desc"));
                share.addProperty("url", "http://live.shareapp.example/Share/video.html?vid=" + m.group(1));
                return Reply.json(share);
            }
        });

        // CommentApi.get: a video's comments, newest first, older than current_last when given
        router.route("GET", VIDEO, "/v1/comments").signed().to((call, m) -> {
            String vid = call.query("vid");
            long before = num(call.query("current_last"), 0);
            int limit = (int) num(call.query("limit"), 10);
            JsonArray out = new JsonArray();
            synchronized (store) {
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement e : store.array("videoComments")) {
                    JsonObject c = e.getAsJsonObject();
                    if (str(c, "vid").equals(vid) && (before <= 0 || num(str(c, "comment_id"), 0) < before)) {
                        all.add(c);
                    }
                }
                all.sort((a, b) -> Long.compare(num(str(b, "comment_id"), 0), num(str(a, "comment_id"), 0)));
                for (JsonObject c : all.subList(0, Math.min(limit, all.size()))) {
                    out.add(withReplies(store, c));
                }
            }
            return Reply.json(out);
        });

        // CommentApi.post: {vid, content (Base64 as sent), commentid (the comment replied to)}
        router.route("POST", VIDEO, "/v1/comments").signed().to((call, m) -> {
            JsonObject body = call.json();
            String who = who(store, call);
            synchronized (store) {
                String vid = str(body, "vid");
                String replyTo = str(body, "commentid");
                JsonObject v = video(store, vid);
                if (v == null || str(body, "content").trim().isEmpty()
                        || (!replyTo.isEmpty() && store.find("videoComments", "comment_id", replyTo) == null)) {
                    return Reply.status(400, "{\"code\":400,\"message\":\"bad comment\"}");
                }
                JsonObject c = new JsonObject();
                c.addProperty("comment_id", String.valueOf(store.nextId("videoComment")));
                c.addProperty("vid", vid);
                c.addProperty("content", str(body, "content"));
                if (!replyTo.isEmpty()) {
                    c.addProperty("commentid", replyTo);
                }
                JsonObject user = store.find("users", "id", who);
                if (user != null) {
                    c.addProperty("uid", who);
                    c.addProperty("nickname", str(user, "nickname"));
                    c.addProperty("avatar", str(user, "avatar"));
                }
                c.addProperty("created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                store.array("videoComments").add(c);
                v.addProperty("comment_num", int0(v, "comment_num") + 1);
                return Reply.json(withReplies(store, c));
            }
        });

        // play statistics
        router.route("POST", STATS, "/v1/video/playlog").signed().to((call, m) -> {
            synchronized (store) {
                store.array("playLogs").add(call.json());
            }
            return Reply.empty(200);
        });

        // favourites: state, add, cancel, and the list of the caller's favourites
        router.route("POST", CLIPS, "/v1/video/collection/(status|add|cancel)").signed().to((call, m) -> {
            String vid = call.form().get("vid");
            String who = who(store, call);
            synchronized (store) {
                if (video(store, vid) == null) {
                    return Reply.json(response(1, "no such video", null));
                }
                JsonArray favorites = store.array("videoFavorites");
                JsonObject mine = findMark(favorites, who, vid);
                if ("add".equals(m.group(1)) && mine == null) {
                    favorites.add(mark(who, vid));
                } else if ("cancel".equals(m.group(1)) && mine != null) {
                    favorites.remove(mine);
                }
                JsonObject info = new JsonObject();
                info.addProperty("is_favorite", findMark(favorites, who, vid) != null);
                return Reply.json(response(0, "ok", info));
            }
        });
        router.route("GET", CLIPS, "/v1/video/collection/get").signed().to((call, m) ->
                Reply.json(page(store, call, "videoFavorites", "videoList", null)));

        // the push history (pushes sent to everyone) and the caller's play history, newest first
        router.route("GET", CLIPS, "/v1/video/getPushHistory").signed().to((call, m) ->
                Reply.json(page(store, call, "videoPushes", "pushList", "push_time")));
        router.route("GET", CLIPS, "/v1/video/getPlayHistory").signed().to((call, m) ->
                Reply.json(page(store, call, "videoViews", "pushList", "play_time")));

        // delPlayHistory: ids "7,9", or isDeleteAll "1"
        router.route("POST", CLIPS, "/v1/video/delPlayHistory").signed().to((call, m) -> {
            String who = who(store, call);
            boolean all = "1".equals(call.form().get("isDeleteAll"));
            List<String> ids = new ArrayList<>();
            for (String id : String.valueOf(call.form().get("ids")).split(",")) {
                ids.add(id.trim());
            }
            synchronized (store) {
                removeIf(store.array("videoViews"), e -> who.equals(str(e, "who")) && (all || ids.contains(str(e, "vid"))));
            }
            return Reply.json(response(0, "ok", new JsonPrimitive("ok")));
        });

        // download permission: a number of free downloads, unlimited for a VIP
        router.route("GET", LIVE, "/v1/live/shareDown/userVideoDownLoad").to((call, m) -> {
            synchronized (store) {
                JsonObject v = video(store, call.query("vid"));
                if (v == null) {
                    return Reply.json(live(1, "no such video", null));
                }
                JsonObject data = new JsonObject();
                data.addProperty("is_vip", int0(store.object("videoDownload"), "is_vip"));
                data.addProperty("is_share", 0);
                data.addProperty("down_url", str(v, "video"));
                data.addProperty("down_num", downloadsLeft(store));
                return Reply.json(live(0, "", data));
            }
        });

        // a download done: counts against the free downloads
        router.route("GET", LIVE, "/v1/live/shareDown/userDownLoadVideo").to((call, m) -> {
            synchronized (store) {
                if (video(store, call.query("vid")) == null) {
                    return Reply.json(live(1, "no such video", null));
                }
                store.array("videoDownloaded").add(call.query("vid"));
                JsonObject data = new JsonObject();
                data.addProperty("down_num", downloadsLeft(store));
                return Reply.json(live(0, "", data));
            }
        });
    }

    /** The user id of the caller's token, else "device:" and its DeviceID. */
    static String who(Store store, Call call) {
        String token = call.token();
        synchronized (store) {
            JsonObject t = token == null ? null : store.find("tokens", "access_token", token);
            if (t != null && t.has("user_id")) {
                return t.get("user_id").getAsString();
            }
        }
        return "device:" + call.header("DeviceID");
    }

    /** The videos the filter keeps and the caller has not marked "not interested", newest first. */
    private static JsonArray feed(Store store, String who, Predicate<JsonObject> filter, int limit, long before) {
        JsonArray out = new JsonArray();
        synchronized (store) {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : store.array("shortVideos")) {
                JsonObject v = e.getAsJsonObject();
                if (filter.test(v) && (before <= 0 || num(str(v, "vid"), 0) < before)
                        && findMark(store.array("videoUninterested"), who, str(v, "vid")) == null) {
                    all.add(v);
                }
            }
            all.sort((a, b) -> Long.compare(num(str(b, "vid"), 0), num(str(a, "vid"), 0)));
            for (JsonObject v : all.subList(0, Math.min(limit, all.size()))) {
                out.add(forCaller(store, who, v));
            }
        }
        return out;
    }

    /** A page (limit, page from 1) of the caller's marks in the array, newest first, as videos. */
    private static JsonObject page(Store store, Call call, String array, String listName, String timeField) {
        String who = who(store, call);
        int limit = (int) num(call.query("limit"), 10);
        int page = (int) Math.max(1, num(call.query("page"), 1));
        JsonArray list = new JsonArray();
        synchronized (store) {
            List<JsonObject> marks = new ArrayList<>();
            for (JsonElement e : store.array(array)) {
                JsonObject mark = e.getAsJsonObject();
                if (!mark.has("who") || who.equals(str(mark, "who"))) {
                    marks.add(0, mark);
                }
            }
            if (timeField != null) {
                marks.sort((a, b) -> Long.compare(num(str(b, timeField), 0), num(str(a, timeField), 0)));
            }
            for (int i = (page - 1) * limit; i < Math.min(page * limit, marks.size()); i++) {
                JsonObject v = video(store, str(marks.get(i), "vid"));
                if (v != null) {
                    JsonObject copy = forCaller(store, who, v);
                    if (timeField != null) {
                        copy.add(timeField, marks.get(i).get(timeField));
                    }
                    list.add(copy);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add(listName, list);
        return response(0, "ok", data);
    }

    private static Reply like(Store store, Call call, String vid, boolean like) {
        String who = who(store, call);
        synchronized (store) {
            JsonObject v = video(store, vid);
            if (v == null) {
                return notFound("video");
            }
            JsonArray likes = store.array("videoLikes");
            JsonObject mine = findMark(likes, who, vid);
            if (like && mine == null) {
                likes.add(mark(who, vid));
                v.addProperty("like", int0(v, "like") + 1);
            } else if (!like && mine != null) {
                likes.remove(mine);
                v.addProperty("like", int0(v, "like") - 1);
            }
        }
        return Reply.empty(200);
    }

    private static Reply mark(Store store, Call call, String vid, String array) {
        String who = who(store, call);
        synchronized (store) {
            if (video(store, vid) == null) {
                return notFound("video");
            }
            if (findMark(store.array(array), who, vid) == null) {
                store.array(array).add(mark(who, vid));
            }
        }
        return Reply.empty(200);
    }

    /** A copy of the video with the caller's like. */
    private static JsonObject forCaller(Store store, String who, JsonObject v) {
        JsonObject copy = v.deepCopy();
        copy.addProperty("is_like", findMark(store.array("videoLikes"), who, str(v, "vid")) != null ? 1 : 0);
        return copy;
    }

    /** A copy of the comment whose replies are the comments it answers, oldest first. */
    private static JsonObject withReplies(Store store, JsonObject c) {
        JsonObject copy = c.deepCopy();
        JsonArray chain = new JsonArray();
        JsonObject parent = c;
        while (parent.has("commentid") && (parent = store.find("videoComments", "comment_id", str(parent, "commentid"))) != null) {
            chain.add(parent.deepCopy());
        }
        JsonArray replies = new JsonArray();
        for (int i = chain.size() - 1; i >= 0; i--) {
            replies.add(chain.get(i));
        }
        copy.add("replies", replies);
        return copy;
    }

    private static int downloadsLeft(Store store) {
        return Math.max(0, int0(store.object("videoDownload"), "free") - store.array("videoDownloaded").size());
    }

    private static JsonObject video(Store store, String vid) {
        return vid == null ? null : store.find("shortVideos", "vid", vid);
    }

    private static JsonObject mark(String who, String vid) {
        JsonObject o = new JsonObject();
        o.addProperty("who", who);
        o.addProperty("vid", vid);
        return o;
    }

    private static JsonObject findMark(JsonArray array, String who, String vid) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (who.equals(str(o, "who")) && String.valueOf(vid).equals(str(o, "vid"))) {
                return o;
            }
        }
        return null;
    }

    private static void removeIf(JsonArray array, Predicate<JsonObject> test) {
        for (Iterator<JsonElement> it = array.iterator(); it.hasNext(); ) {
            if (test.test(it.next().getAsJsonObject())) {
                it.remove();
            }
        }
    }

    /** {errcode, errmsg, data}, the shortclips host's reply; errcode 0 is success. */
    private static JsonObject response(int errcode, String errmsg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", errcode);
        o.addProperty("errmsg", errmsg);
        o.add("data", data);
        return o;
    }

    /** {errno, msg, data}, the live host's reply; errno 0 is success. */
    private static JsonObject live(int errno, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("errno", errno);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private static Reply notFound(String what) {
        return Reply.status(404, "{\"code\":404,\"message\":\"no such " + what + "\"}");
    }

    private static String str(JsonObject o, String name) {
        String s = PortalRoutes.string(o, name);
        return s == null ? "" : s;
    }

    private static int int0(JsonObject o, String name) {
        return (int) num(str(o, name), 0);
    }

    private static long num(String s, long otherwise) {
        try {
            return s == null ? otherwise : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
