package com.cynefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The news portal (portal-api.example, act.portal-api.example): the anonymous login, the channel
 * menus, the paged news lists and the app version. NewsApi and UserApi calls are encrypted;
 * NewsApiNoEncrypt calls are plain JSON.
 */
final class PortalRoutes {

    static final String PORTAL = "portal-api.example";
    static final String ACT = "act.portal-api.example";
    static final int PAGE = 10;

    private PortalRoutes() {
    }

    static void register(Router router, Store store) {
        // UserApi.login: one anonymous account per device
        router.route("POST", ACT, "/wifi/userInfo\\.ashx").when("act", "2001").encrypted().to((call, m) -> {
            String devid = string(call.json(), "devid");
            synchronized (store) {
                JsonObject user = store.find("anonymous", "devid", devid);
                if (user == null) {
                    long id = store.nextId("anonymous");
                    user = new JsonObject();
                    user.addProperty("devid", devid);
                    user.addProperty("accountid", String.valueOf(id));
                    user.addProperty("account", "anon" + id);
                    user.addProperty("name", "Reader " + id);
                    user.addProperty("st", Long.toHexString(System.nanoTime()));
                    store.array("anonymous").add(user);
                }
                return Reply.json(envelope(user.deepCopy()));
            }
        });

        // NewsApiNoEncrypt.getMenus: the channels, whatever version the app has cached (RMenus{devid}:
        // a device's own order once it saved one, ChannelRoutes)
        router.route("POST", PORTAL, "/getmenuinfo/[^/]*").to((call, m) -> {
            synchronized (store) {
                return Reply.json(ChannelRoutes.menusFor(store, string(call.json(), "devid")));
            }
        });

        // NewsApiNoEncrypt.getUpdateVersion
        router.route("GET", PORTAL, "/menu/SetForcedVer").to((call, m) -> {
            synchronized (store) {
                return Reply.json(store.object("version"));
            }
        });

        // NewsApi.getNewsList (a menu's url): RNewsList{placeid, gettype 1 newer / 2 older, callback}
        router.route("POST", PORTAL, "/service_v3").when("act", "3307").encrypted().to((call, m) -> {
            JsonObject body = call.json();
            if (body.has("articleid")) {
                return Reply.json(recommend(store, body));
            }
            String placeid = string(body, "placeid");
            if (placeid == null) {
                placeid = call.query("placeid");
            }
            return Reply.json(newsPage(store, placeid, call.query("country"), string(body, "account"),
                    "2".equals(string(body, "gettype")), string(body, "callback")));
        });

        // the images the data names (media.cdn.example): a small picture for any of them
        router.route("GET", "media.cdn.example", "/.*").to((call, m) -> Reply.bytes("image/png", Png.solid(call.path)));
    }

    /** A "newest:oldest" callback as {newest, oldest}; none gives {MIN_VALUE, MAX_VALUE}. */
    static long[] cursor(String callback) {
        if (callback != null && callback.matches("-?\\d+:-?\\d+")) {
            return new long[]{Long.parseLong(callback.split(":")[0]), Long.parseLong(callback.split(":")[1])};
        }
        return new long[]{Long.MIN_VALUE, Long.MAX_VALUE};
    }

    /**
     * A page of a channel, newest first, without what the account marked "not interested". The callback is "newest:oldest" article index seen so far:
     * a refresh returns what is newer than it (the newest page when there is none), "more" what is
     * older.
     */
    static JsonObject newsPage(Store store, String placeid, String country, String account, boolean older,
                               String callback) {
        long[] cursor = cursor(callback);
        long newest = cursor[0];
        long oldest = cursor[1];
        List<JsonObject> page = new ArrayList<>();
        JsonObject channel;
        synchronized (store) {
            List<JsonObject> all = new ArrayList<>();
            for (JsonElement e : store.array("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (!String.valueOf(placeid).equals(string(a, "placeid"))) {
                    continue;
                }
                if (country != null && a.has("country") && !country.equalsIgnoreCase(string(a, "country"))) {
                    continue;
                }
                if (ArticleActionRoutes.notInterested(store, account, string(a, "articleId"))) {
                    continue;
                }
                all.add(a);
            }
            all.sort((x, y) -> Long.compare(y.get("index").getAsLong(), x.get("index").getAsLong()));
            for (JsonObject a : all) {
                long index = a.get("index").getAsLong();
                boolean wanted = older ? index < oldest : (callback == null || index > newest);
                if (wanted && page.size() < PAGE) {
                    JsonObject copy = a.deepCopy();
                    if (ArticleActionRoutes.favorite(store, account, string(a, "articleId"))) {
                        copy.addProperty("collection", 6);
                    }
                    page.add(copy);
                }
            }
            channel = store.object("channels").has(String.valueOf(placeid))
                    ? store.object("channels").getAsJsonObject(String.valueOf(placeid)) : new JsonObject();
        }
        for (JsonObject a : page) {
            long index = a.get("index").getAsLong();
            newest = Math.max(newest, index);
            oldest = Math.min(oldest, index);
        }
        JsonObject data = new JsonObject();
        data.addProperty("placeid", parseInt(placeid));
        data.addProperty("typeid", channel.has("typeid") ? channel.get("typeid").getAsInt() : 0);
        data.addProperty("name", channel.has("name") ? channel.get("name").getAsString() : "");
        data.addProperty("count", page.size());
        data.addProperty("callback", newest == Long.MIN_VALUE ? "" : newest + ":" + oldest);
        JsonArray list = new JsonArray();
        JsonArray pinned = new JsonArray();
        for (JsonObject a : page) {
            (a.has("istop") && a.get("istop").getAsInt() == 1 && !older ? pinned : list).add(a);
        }
        data.add("list", list);
        data.add("newtoplist", pinned);
        // a channel's live, at its index in a refreshed page that reaches it
        if (!older && channel.has("liveInfo") && channel.getAsJsonObject("liveInfo").get("index").getAsInt() <= list.size()) {
            data.add("liveInfo", channel.get("liveInfo"));
        }
        return envelope(data);
    }

    /** RRecommendNewsList: up to getcount other articles of the same channel. */
    static JsonObject recommend(Store store, JsonObject body) {
        String articleid = string(body, "articleid");
        int count = body.has("getcount") ? body.get("getcount").getAsInt() : 3;
        JsonArray list = new JsonArray();
        synchronized (store) {
            JsonObject article = store.find("articles", "articleId", articleid);
            String placeid = article == null ? null : string(article, "placeid");
            for (JsonElement e : store.array("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (list.size() < count && !articleid.equals(string(a, "articleId"))
                        && (placeid == null || placeid.equals(string(a, "placeid")))) {
                    list.add(a.deepCopy());
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("callback", "");
        return envelope(data);
    }

    /** {"code":0,"data":...}, the portal's reply. */
    static JsonObject envelope(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.add("data", data);
        return o;
    }

    static String string(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
