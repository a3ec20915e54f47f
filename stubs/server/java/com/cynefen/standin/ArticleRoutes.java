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
 * Reading an article at the portal: its detail (act 3300), its comments a page at a time (act
 * 3302), liking a comment (act 3303), posting a comment or a reply (act 3304), the reading reward
 * (UserApi.getGold) and the video channels (menu/getrecinfo). A reply quotes the comment it answers
 * with that comment's own quotes above it, oldest first: the floors the app draws.
 */
final class ArticleRoutes {

    /** The gold one reward is worth. */
    static final int GOLD_PER_GRANT = 10;

    private ArticleRoutes() {
    }

    static void register(Router router, Store store) {
        // RNewsDetail{account, articleid, placeid, index, devid}: the body, counts and the source
        router.route("POST", PortalRoutes.PORTAL, "/service_v3").when("act", "3300").encrypted().to((call, m) -> {
            JsonObject body = call.json();
            String account = PortalRoutes.string(body, "account");
            String articleid = PortalRoutes.string(body, "articleid");
            synchronized (store) {
                JsonObject article = store.find("articles", "articleId", articleid);
                if (article == null) {
                    return Reply.status(404, "{\"code\":404}");
                }
                return Reply.json(PortalRoutes.envelope(detail(store, article, account)));
            }
        });

        // RNewsCommentList{articleid, count, callback, devid}: newest first; callback = the last
        // commentid sent while older ones remain, else ""
        router.route("POST", PortalRoutes.PORTAL, "/service_v3").when("act", "3302").encrypted().to((call, m) -> {
            JsonObject body = call.json();
            String articleid = PortalRoutes.string(body, "articleid");
            String callback = PortalRoutes.string(body, "callback");
            int count = body.has("count") && body.get("count").getAsInt() > 0 ? body.get("count").getAsInt() : 10;
            long before = callback != null && callback.matches("\\d+") ? Long.parseLong(callback) : Long.MAX_VALUE;
            JsonObject reply = new JsonObject();
            JsonArray page = new JsonArray();
            boolean more = false;
            synchronized (store) {
                String account = accountOfDevice(store, PortalRoutes.string(body, "devid"));
                List<JsonObject> all = new ArrayList<>();
                for (JsonElement e : store.array("comments")) {
                    JsonObject c = e.getAsJsonObject();
                    if (c.get("articleid").getAsString().equals(articleid) && c.get("commentid").getAsLong() < before) {
                        all.add(c);
                    }
                }
                all.sort((x, y) -> Long.compare(y.get("commentid").getAsLong(), x.get("commentid").getAsLong()));
                for (JsonObject c : all) {
                    if (page.size() == count) {
                        more = true;
                        break;
                    }
                    JsonObject copy = c.deepCopy();
                    copy.addProperty("upordown", commentVote(store, account, c.get("commentid").getAsString()) ? 1 : 0);
                    page.add(copy);
                }
            }
            reply.addProperty("code", 0);
            reply.addProperty("callback", more
                    ? page.get(page.size() - 1).getAsJsonObject().get("commentid").getAsString() : "");
            reply.add("comments", page);
            return Reply.json(reply);
        });

        // RUpOrDownComment{account, commentid, type "1"}: one like per account and comment
        router.route("POST", PortalRoutes.PORTAL, "/service_v3").when("act", "3303").encrypted().to((call, m) -> {
            JsonObject body = call.json();
            String account = PortalRoutes.string(body, "account");
            String commentid = PortalRoutes.string(body, "commentid");
            synchronized (store) {
                JsonObject comment = store.find("comments", "commentid", commentid);
                if (comment == null || account == null || !"1".equals(PortalRoutes.string(body, "type"))) {
                    return Reply.json(ArticleActionRoutes.code(1));
                }
                if (commentVote(store, account, commentid)) {
                    return Reply.json(ArticleActionRoutes.code(2));
                }
                JsonObject vote = new JsonObject();
                vote.addProperty("account", account);
                vote.addProperty("commentid", commentid);
                store.array("commentVotes").add(vote);
                comment.addProperty("up", comment.get("up").getAsInt() + 1);
            }
            return Reply.json(ArticleActionRoutes.code(0));
        });

        // RPostComment{account, articleid, comment, commentid of the comment answered, if any}
        router.route("POST", PortalRoutes.PORTAL, "/service_v3").when("act", "3304").encrypted().to((call, m) -> {
            JsonObject body = call.json();
            String account = PortalRoutes.string(body, "account");
            String articleid = PortalRoutes.string(body, "articleid");
            String text = PortalRoutes.string(body, "comment");
            synchronized (store) {
                JsonObject article = store.find("articles", "articleId", articleid);
                JsonObject user = store.find("anonymous", "account", account);
                if (article == null || user == null || text == null || text.trim().isEmpty()) {
                    return Reply.json(ArticleActionRoutes.code(1));
                }
                JsonArray floors = new JsonArray();
                String answered = PortalRoutes.string(body, "commentid");
                if (answered != null) {
                    JsonObject quoted = store.find("comments", "commentid", answered);
                    if (quoted == null) {
                        return Reply.json(ArticleActionRoutes.code(1));
                    }
                    floors.addAll(quoted.getAsJsonArray("replies").deepCopy());
                    JsonObject floor = quoted.deepCopy();
                    floor.add("replies", new JsonArray());
                    floors.add(floor);
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("articleid", articleid);
                comment.addProperty("commentid", store.nextId("comment"));
                comment.addProperty("userid", user.get("accountid").getAsInt());
                comment.addProperty("nickname", user.get("name").getAsString());
                comment.addProperty("comment", text);
                comment.addProperty("up", 0);
                comment.addProperty("down", 0);
                comment.addProperty("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
                comment.addProperty("profile", "");
                comment.addProperty("replycount", 0);
                comment.add("replies", floors);
                store.array("comments").add(comment);
                article.addProperty("comments", article.get("comments").getAsInt() + 1);
            }
            return Reply.json(ArticleActionRoutes.code(0));
        });

        // UserApi.getGold(type): the reward of a signed-in reader (access_token), counted per token
        router.route("GET", PortalRoutes.ACT, "/wifi/userInfo\\.ashx").when("act", "3000").encrypted().to((call, m) -> {
            String token = call.token();
            String type = call.query("type");
            JsonObject data = new JsonObject();
            synchronized (store) {
                if (token == null || type == null) {
                    return Reply.json(ArticleActionRoutes.code(1));
                }
                JsonObject grant = new JsonObject();
                grant.addProperty("token", token);
                grant.addProperty("type", type);
                store.array("goldGrants").add(grant);
                int total = 0;
                for (JsonElement e : store.array("goldGrants")) {
                    total += token.equals(e.getAsJsonObject().get("token").getAsString()) ? GOLD_PER_GRANT : 0;
                }
                data.addProperty("type", type);
                data.addProperty("goldnumber", total);
            }
            return Reply.json(PortalRoutes.envelope(data));
        });

        // NewsApiNoEncrypt.getVideoMenus: the video channels, whatever version the app has cached
        router.route("POST", PortalRoutes.PORTAL, "/menu/getrecinfo/[^/]*").to((call, m) -> {
            synchronized (store) {
                return Reply.json(store.object("videoMenus"));
            }
        });
    }

    /** Data of NewsDetail: the article's own fields, the account's vote and favourite, its source. */
    private static JsonObject detail(Store store, JsonObject article, String account) {
        String id = article.get("articleId").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("title", PortalRoutes.string(article, "title"));
        data.addProperty("content", PortalRoutes.string(article, "content"));
        data.addProperty("time", PortalRoutes.string(article, "time"));
        String link = PortalRoutes.string(article, "linkurl");
        data.addProperty("linkurl", link != null ? link : "http://" + PortalRoutes.PORTAL + "/article/" + id);
        data.addProperty("up", article.get("up").getAsInt());
        data.addProperty("down", article.get("down").getAsInt());
        int vote = 0;
        for (JsonElement e : store.array("votes")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("account").getAsString().equals(account) && v.get("articleid").getAsString().equals(id)) {
                vote = v.get("type").getAsInt();
            }
        }
        data.addProperty("upordown", vote);
        data.addProperty("collection", ArticleActionRoutes.favorite(store, account, id) ? 6 : 0);
        int comments = 0;
        for (JsonElement e : store.array("comments")) {
            comments += e.getAsJsonObject().get("articleid").getAsString().equals(id) ? 1 : 0;
        }
        data.addProperty("commentcount", comments);
        data.addProperty("trace_id", PortalRoutes.string(article, "trace_id"));
        JsonArray sites = new JsonArray();
        if (article.has("siteId")) {
            String siteId = article.get("siteId").getAsString();
            JsonObject site = new JsonObject();
            site.addProperty("SiteId", article.get("siteId").getAsInt());
            site.addProperty("SiteName", PortalRoutes.string(article, "siteName"));
            site.addProperty("Icon", "http://media.cdn.example/site/" + siteId + ".png");
            site.addProperty("ArticleSecondType", article.get("placeid").getAsInt());
            site.addProperty("siteflag", SiteRoutes.followed(store, account, siteId) ? 1 : 2);
            sites.add(site);
        }
        data.add("siteInfo", sites);
        return data;
    }

    private static boolean commentVote(Store store, String account, String commentid) {
        for (JsonElement e : store.array("commentVotes")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("account").getAsString().equals(account) && v.get("commentid").getAsString().equals(commentid)) {
                return true;
            }
        }
        return false;
    }

    /** The anonymous account the device logged in as (the comment list names only the device). */
    private static String accountOfDevice(Store store, String devid) {
        JsonObject user = devid == null ? null : store.find("anonymous", "devid", devid);
        return user == null ? null : user.get("account").getAsString();
    }
}
