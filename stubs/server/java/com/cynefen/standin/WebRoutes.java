package com.cynefen.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The web side: the pages the app's bridge WebViews show (web.example, the data's "webPages"),
 * the mall (shop.example, the data's "mallProducts", greeting the user its Bearer token belongs
 * to) and the live hosts' share count (userShareVideo, counted per vid in "videoShares").
 * Pages call the app through WebViewJavascriptBridge (the app's assets).
 */
final class WebRoutes {

    static final String WEB = "web.example";
    static final String SHOP = "shop.example";
    static final String LIVE_SHARE = "live.shareapp.example";

    private WebRoutes() {
    }

    static void register(Router router, Store store) {
        // a web page of the data: its text and the buttons that call the app's bridge handlers
        router.route("GET", WEB, "/.*").to((call, m) -> {
            JsonObject page;
            synchronized (store) {
                page = store.find("webPages", "path", call.path);
                page = page == null ? null : page.deepCopy();
            }
            if (page == null) {
                return Reply.status(404, "{}");
            }
            String share = page.has("share") ? page.get("share").toString() : "{}";
            return Reply.html(html(PortalRoutes.string(page, "title"),
                    "<p>" + escape(PortalRoutes.string(page, "text")) + "</p>"
                            + button("Sign in", "callHandler('login', null, function (token) {"
                            + " document.getElementById('user').textContent = token ? 'signed in' : ''; })")
                            + button("Share", "callHandler('shareMessage', " + escape(quote(share)) + ", function () {})")
                            + button("Close", "callHandler('close')")
                            + "<p id=\"user\"></p>"));
        });

        // the mall's start page: the products, and the user when the Bearer token is a signed-in one
        router.route("GET", SHOP, "/index\\.php/mobile").to((call, m) -> {
            StringBuilder body = new StringBuilder();
            synchronized (store) {
                JsonObject user = userOf(store, call.token());
                if (user == null) {
                    body.append(button("Sign in", "callHandler('login', null, function (token) { location.reload(); })"));
                } else {
                    body.append("<p id=\"user\">").append(escape(PortalRoutes.string(user, "nickname"))).append("</p>");
                }
                body.append("<ul>");
                for (JsonElement e : store.array("mallProducts")) {
                    JsonObject p = e.getAsJsonObject();
                    body.append("<li>").append(escape(PortalRoutes.string(p, "name"))).append(" - ")
                            .append(escape(PortalRoutes.string(p, "price"))).append("</li>");
                }
                body.append("</ul>");
            }
            body.append(button("Close", "callHandler('close')"));
            return Reply.html(html("Mall", body.toString()));
        });

        // LiveLibsShareDialog's "more": one more share of the video vid (the web pages share with vid "")
        router.route("GET", LIVE_SHARE, "/v1/live/shareDown/userShareVideo").to((call, m) -> {
            String vid = call.query("vid") == null ? "" : call.query("vid");
            JsonObject data = new JsonObject();
            synchronized (store) {
                JsonObject shares = store.object("videoShares");
                int count = shares.has(vid) ? shares.get(vid).getAsInt() + 1 : 1;
                shares.addProperty(vid, count);
                data.addProperty("vid", vid);
                data.addProperty("share_num", count);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("errno", 0);
            reply.addProperty("msg", "ok");
            reply.add("data", data);
            return Reply.json(reply);
        });
    }

    /** The user of a token the data's "tokens" holds as {access_token, user_id}; null when unknown. */
    static JsonObject userOf(Store store, String token) {
        JsonObject entry = token == null ? null : store.find("tokens", "access_token", token);
        return entry == null ? null : store.find("users", "id", PortalRoutes.string(entry, "user_id"));
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head><body>"
                + "<h1>" + escape(title) + "</h1>" + body + "</body></html>";
    }

    private static String button(String text, String bridgeCall) {
        return "<button onclick=\"WebViewJavascriptBridge." + bridgeCall + "\">" + escape(text) + "</button>";
    }

    private static String quote(String s) {
        return "'" + s.replace("\\", "\\\\").replace("'", "\\'") + "'";
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
