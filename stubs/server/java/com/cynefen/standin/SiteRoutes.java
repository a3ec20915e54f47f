package com.cynefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The portal's news sources (encrypted NewsApi calls): the sources of a channel and the ones an
 * account follows (website/{placeid}), and what the followed sources publish (service_v3 act
 * 3403). Sources are the data's "websites" (Website fields plus the "placeid" of the channel they
 * are listed under); follows are ArticleActionRoutes' "siteFollows" {account, SiteId}; a source's
 * articles are the "articles" with its siteId.
 */
final class SiteRoutes {

    static final int PAGE = 10;

    private SiteRoutes() {
    }

    static void register(Router router, Store store) {
        // RWebsite{account, lastId, maxId} -> ResponseWebsite: a page of sources in Id order after
        // lastId; placeid "0" lists the account's followed sources. lastId -1 = no more pages.
        router.route("POST", PortalRoutes.PORTAL, "/website/([^/]+)").encrypted().to((call, m) -> {
            JsonObject body = call.json();
            String account = PortalRoutes.string(body, "account");
            int after = body.has("lastId") ? body.get("lastId").getAsInt() : 0;
            String placeid = m.group(1);
            List<JsonObject> sites = new ArrayList<>();
            int maxId = 0;
            synchronized (store) {
                for (JsonElement e : store.array("websites")) {
                    JsonObject w = e.getAsJsonObject();
                    boolean listed = "0".equals(placeid) ? followed(store, account, w.get("SiteId").getAsString())
                            : placeid.equals(PortalRoutes.string(w, "placeid"));
                    if (listed) {
                        sites.add(w);
                        maxId = Math.max(maxId, w.get("Id").getAsInt());
                    }
                }
            }
            sites.sort((a, b) -> Integer.compare(a.get("Id").getAsInt(), b.get("Id").getAsInt()));
            JsonArray data = new JsonArray();
            int lastId = -1;
            for (JsonObject w : sites) {
                int id = w.get("Id").getAsInt();
                if (id <= after) {
                    continue;
                }
                if (data.size() == PAGE) {
                    lastId = data.get(PAGE - 1).getAsJsonObject().get("Id").getAsInt();
                    break;
                }
                JsonObject copy = w.deepCopy();
                copy.remove("placeid");
                data.add(copy);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 0);
            reply.addProperty("lastId", lastId);
            reply.addProperty("maxId", maxId);
            reply.add("data", data);
            return Reply.json(reply);
        });

        // RNewsList{account, gettype, callback} with query siteId/placeId -> NewsList: the articles
        // of one source, or (siteId 0) of every source the account follows, newest first. The
        // callback is "newest:oldest" index seen: gettype 1 gives what is newer (the newest page
        // when there is none), 2 what is older.
        router.route("POST", PortalRoutes.PORTAL, "/service_v3").when("act", "3403").encrypted().to((call, m) -> {
            JsonObject body = call.json();
            String account = PortalRoutes.string(body, "account");
            String siteId = call.query("siteId");
            boolean older = "2".equals(PortalRoutes.string(body, "gettype"));
            String callback = PortalRoutes.string(body, "callback");
            long[] cursor = PortalRoutes.cursor(callback);
            long newest = cursor[0];
            long oldest = cursor[1];
            List<JsonObject> all = new ArrayList<>();
            synchronized (store) {
                for (JsonElement e : store.array("articles")) {
                    JsonObject a = e.getAsJsonObject();
                    String source = PortalRoutes.string(a, "siteId");
                    if (source != null && ("0".equals(siteId) ? followed(store, account, source) : source.equals(siteId))) {
                        all.add(a);
                    }
                }
            }
            all.sort((x, y) -> Long.compare(y.get("index").getAsLong(), x.get("index").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject a : all) {
                long index = a.get("index").getAsLong();
                boolean wanted = older ? index < oldest : (callback == null || callback.isEmpty() || index > newest);
                if (wanted && list.size() < PAGE) {
                    list.add(a.deepCopy());
                    newest = Math.max(newest, index);
                    oldest = Math.min(oldest, index);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("placeid", number(call.query("placeId")));
            data.addProperty("name", "");
            data.addProperty("count", list.size());
            data.addProperty("callback", newest == Long.MIN_VALUE ? "" : newest + ":" + oldest);
            data.add("list", list);
            return Reply.json(PortalRoutes.envelope(data));
        });
    }

    /** Whether the account follows the source. */
    static boolean followed(Store store, String account, String siteId) {
        if (account == null) {
            return false;
        }
        for (JsonElement e : store.array("siteFollows")) {
            JsonObject f = e.getAsJsonObject();
            if (account.equals(PortalRoutes.string(f, "account")) && siteId.equals(PortalRoutes.string(f, "SiteId"))) {
                return true;
            }
        }
        return false;
    }

    private static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
