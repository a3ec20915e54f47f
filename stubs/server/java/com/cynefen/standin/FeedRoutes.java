package com.cynefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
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
        // the geocoding web API (LocationIntentService): the country of the data's nearest place
        // within a degree of latlng, in the API's answer shape
        router.route("GET", TlsStandIn.HOSTS, "/maps/api/geocode/json").to((call, m) -> {
            String[] latlng = String.valueOf(call.query("latlng")).split(",");
            double lat = Double.parseDouble(latlng[0]);
            double lng = Double.parseDouble(latlng[1]);
            JsonObject answer = new JsonObject();
            JsonArray results = new JsonArray();
            synchronized (store) {
                JsonObject nearest = null;
                double best = 1;
                for (JsonElement e : store.array("geoPlaces")) {
                    JsonObject place = e.getAsJsonObject();
                    double d = Math.hypot(place.get("lat").getAsDouble() - lat, place.get("lng").getAsDouble() - lng);
                    if (d < best) {
                        best = d;
                        nearest = place;
                    }
                }
                if (nearest != null) {
                    JsonObject city = component(nearest.get("city").getAsString(), nearest.get("city").getAsString(), "locality");
                    JsonObject country = component(nearest.get("country_name").getAsString(),
                            nearest.get("country_code").getAsString(), "country");
                    JsonArray components = new JsonArray();
                    components.add(city);
                    components.add(country);
                    JsonObject result = new JsonObject();
                    result.addProperty("formatted_address", nearest.get("city").getAsString() + ", "
                            + nearest.get("country_name").getAsString());
                    result.add("address_components", components);
                    results.add(result);
                }
            }
            answer.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
            answer.add("results", results);
            return Reply.json(answer);
        });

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

    private static JsonObject component(String longName, String shortName, String type) {
        JsonObject c = new JsonObject();
        c.addProperty("long_name", longName);
        c.addProperty("short_name", shortName);
        JsonArray types = new JsonArray();
        types.add(type);
        types.add("political");
        c.add("types", types);
        return c;
    }
}
