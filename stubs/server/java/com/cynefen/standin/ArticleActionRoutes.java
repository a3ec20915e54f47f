package com.cynefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What a reader does to an article at the portal: vote up/down or "not interested" (act 3301),
 * favourite it (act 3309) and list the favourites (act 3308), get its share link, follow its
 * source (/setusersite). The portal's code 0 means success.
 */
final class ArticleActionRoutes {

    private ArticleActionRoutes() {
    }

    static void register(Router router, Store store) {
        // RUpOrDown{account, articleid, type "1" up / "2" down / "8" not interested}
        router.route("POST", PortalRoutes.PORTAL, "/service_v3").when("act", "3301").encrypted().to((call, m) -> {
            JsonObject body = call.json();
            String account = PortalRoutes.string(body, "account");
            String articleid = PortalRoutes.string(body, "articleid");
            String type = PortalRoutes.string(body, "type");
            synchronized (store) {
                JsonObject article = store.find("articles", "articleId", articleid);
                if (article == null || account == null) {
                    return Reply.json(code(1));
                }
                if ("8".equals(type)) {
                    store.array("notInterested").add(pair(account, articleid));
                } else if ("1".equals(type) || "2".equals(type)) {
                    // a vote the other way is turned round: the old count goes down, the new one up
                    JsonObject vote = findPair(store.array("votes"), account, articleid);
                    if (vote != null && type.equals(vote.get("type").getAsString())) {
                        return Reply.json(code(2));
                    }
                    if (vote != null) {
                        String old = "1".equals(type) ? "down" : "up";
                        article.addProperty(old, Math.max(0, article.get(old).getAsInt() - 1));
                    } else {
                        vote = pair(account, articleid);
                        store.array("votes").add(vote);
                    }
                    vote.addProperty("type", type);
                    String field = "1".equals(type) ? "up" : "down";
                    article.addProperty(field, article.get(field).getAsInt() + 1);
                } else {
                    return Reply.json(code(1));
                }
            }
            return Reply.json(code(0));
        });

        // RCollect{account, articleid, type 6 collect / 7 un-collect}
        router.route("POST", PortalRoutes.PORTAL, "/service_v3").when("act", "3309").encrypted().to((call, m) -> {
            JsonObject body = call.json();
            String account = PortalRoutes.string(body, "account");
            String articleid = PortalRoutes.string(body, "articleid");
            int type = body.has("type") ? body.get("type").getAsInt() : 0;
            JsonObject result = new JsonObject();
            synchronized (store) {
                JsonArray favorites = store.array("favorites");
                JsonObject existing = findPair(favorites, account, articleid);
                if (account == null || store.find("articles", "articleId", articleid) == null || (type != 6 && type != 7)) {
                    result.addProperty("code", 1);
                    result.addProperty("message", "bad request");
                    return Reply.json(result);
                }
                if (type == 6 && existing == null) {
                    JsonObject favorite = pair(account, articleid);
                    favorite.addProperty("order", store.nextId("favorite"));
                    favorites.add(favorite);
                } else if (type == 7 && existing != null) {
                    favorites.remove(existing);
                }
            }
            result.addProperty("code", 0);
            result.addProperty("message", "ok");
            return Reply.json(result);
        });

        // RCollectionList{account, callback}: the favourites, newest first, a page at a time
        router.route("POST", PortalRoutes.PORTAL, "/service_v3").when("act", "3308").encrypted().to((call, m) -> {
            JsonObject body = call.json();
            String account = PortalRoutes.string(body, "account");
            String callback = PortalRoutes.string(body, "callback");
            long before = callback != null && callback.matches("\\d+") ? Long.parseLong(callback) : Long.MAX_VALUE;
            JsonArray list = new JsonArray();
            long last = 0;
            synchronized (store) {
                List<JsonObject> mine = new ArrayList<>();
                for (JsonElement e : store.array("favorites")) {
                    JsonObject f = e.getAsJsonObject();
                    if (f.get("account").getAsString().equals(account) && f.get("order").getAsLong() < before) {
                        mine.add(f);
                    }
                }
                mine.sort((x, y) -> Long.compare(y.get("order").getAsLong(), x.get("order").getAsLong()));
                for (JsonObject f : mine) {
                    JsonObject article = store.find("articles", "articleId", f.get("articleid").getAsString());
                    if (article != null && list.size() < PortalRoutes.PAGE) {
                        JsonObject copy = article.deepCopy();
                        copy.addProperty("collection", 6);
                        list.add(copy);
                        last = f.get("order").getAsLong();
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("callback", list.size() == 0 ? "" : String.valueOf(last));
            return Reply.json(PortalRoutes.envelope(data));
        });

        // NewsApiNoEncrypt.getShareInfo: the article's share card
        router.route("GET", PortalRoutes.PORTAL, "/news/([^/]+)/share").to((call, m) -> {
            JsonObject article;
            synchronized (store) {
                article = store.find("articles", "articleId", m.group(1));
            }
            if (article == null) {
                return Reply.status(404, "{}");
            }
            JsonObject share = new JsonObject();
            JsonArray imgs = article.getAsJsonArray("imgs");
            share.addProperty("img", imgs != null && imgs.size() > 0 ? imgs.get(0).getAsString() : "");
            share.addProperty("title", article.get("title").getAsString());
            share.addProperty("url", "http://" + PortalRoutes.PORTAL + "/share/news/" + m.group(1));
            return Reply.json(share);
        });

        // RFocusOrNot{account, SiteId, type 1 follow / 2 unfollow}
        router.route("POST", PortalRoutes.PORTAL, "/setusersite").encrypted().to((call, m) -> {
            JsonObject body = call.json();
            String account = PortalRoutes.string(body, "account");
            String siteId = PortalRoutes.string(body, "SiteId");
            int type = body.has("type") ? body.get("type").getAsInt() : 0;
            synchronized (store) {
                JsonArray follows = store.array("siteFollows");
                JsonObject existing = null;
                for (JsonElement e : follows) {
                    JsonObject f = e.getAsJsonObject();
                    if (f.get("account").getAsString().equals(account) && f.get("SiteId").getAsString().equals(siteId)) {
                        existing = f;
                    }
                }
                if (account == null || siteId == null || (type != 1 && type != 2)) {
                    return Reply.json(code(1));
                }
                if (type == 1 && existing == null) {
                    JsonObject f = new JsonObject();
                    f.addProperty("account", account);
                    f.addProperty("SiteId", siteId);
                    follows.add(f);
                } else if (type == 2 && existing != null) {
                    follows.remove(existing);
                }
            }
            return Reply.json(code(0));
        });
    }

    /** Whether the account marked the article "not interested". */
    static boolean notInterested(Store store, String account, String articleid) {
        return account != null && findPair(store.array("notInterested"), account, articleid) != null;
    }

    /** Whether the account has the article among its favourites. */
    static boolean favorite(Store store, String account, String articleid) {
        return account != null && findPair(store.array("favorites"), account, articleid) != null;
    }

    private static JsonObject findPair(JsonArray array, String account, String articleid) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("account").getAsString().equals(account) && o.get("articleid").getAsString().equals(articleid)) {
                return o;
            }
        }
        return null;
    }

    private static JsonObject pair(String account, String articleid) {
        JsonObject o = new JsonObject();
        o.addProperty("account", account);
        o.addProperty("articleid", articleid);
        return o;
    }

    static JsonObject code(int code) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return o;
    }
}
