package com.cynefen.standin;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * What the news feed needs besides the channel lists: the countries of the local channel, the
 * pages of web channels and ad landing pages, and the ad watermark video with its file.
 */
final class FeedRoutes {

    /** The host of the ad video files the watermark answer names. */
    static final String ADS_CDN = "ads.cdn.example";

    private FeedRoutes() {
    }

    static void register(Router router, Store store) {
        // NewsApi.getCountryCode: the countries the local channel has news for
        router.route("GET", PortalRoutes.PORTAL, "/menu/GetCountryCodeMenu").encrypted().to((call, m) -> {
            synchronized (store) {
                JsonObject reply = PortalRoutes.envelope(store.array("countries").deepCopy());
                return Reply.json(reply);
            }
        });

        // the pages of web channels (menu type 1) and of ads, by name
        router.route("GET", PortalRoutes.PORTAL, "/pages/([^/]+)").to((call, m) -> {
            synchronized (store) {
                JsonObject pages = store.object("pages");
                if (!pages.has(m.group(1))) {
                    return Reply.status(404, "{}");
                }
                return Reply.html(pages.get(m.group(1)).getAsString());
            }
        });

        // AdVideoHttpApi.getAdVideo: the watermark ad video; a blank url means there is none
        router.route("GET", "video-api.example", "/v1/video/watermark").signed().to((call, m) -> {
            synchronized (store) {
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 0);
                reply.add("data", store.object("adVideo").deepCopy());
                return Reply.json(reply);
            }
        });

        // the ad video files: some bytes that name the file
        router.route("GET", ADS_CDN, "/video/([^/]+\\.mp4)").to((call, m) -> {
            StringBuilder text = new StringBuilder();
            while (text.length() < 4096) {
                text.append("ad video ").append(m.group(1)).append('\n');
            }
            return Reply.bytes("video/mp4", text.toString().getBytes(StandardCharsets.UTF_8));
        });
    }
}
