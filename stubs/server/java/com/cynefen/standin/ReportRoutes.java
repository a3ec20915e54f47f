package com.cynefen.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The main API (main-api.example): the view log of articles shown to the reader. */
final class ReportRoutes {

    static final String MAIN = "main-api.example";

    private ReportRoutes() {
    }

    static void register(Router router, Store store) {
        // user/viewlog: ReportArticle.List{request_id, post_time, items[{id, type, tag_id, list_index,
        // show_time, close_time}]}; each item is kept with its request id. Reply: BaseResponse{code, msg}.
        router.route("POST", MAIN, "/user/viewlog").signed().to((call, m) -> {
            JsonObject log = call.json();
            JsonObject reply = new JsonObject();
            if (!log.has("items") || !log.get("items").isJsonArray() || log.getAsJsonArray("items").size() == 0) {
                reply.addProperty("code", 1);
                reply.addProperty("msg", "no items");
                return Reply.json(reply);
            }
            synchronized (store) {
                for (JsonElement e : log.getAsJsonArray("items")) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    item.add("request_id", log.get("request_id"));
                    item.addProperty("device_id", call.header("DeviceID"));
                    store.array("viewLogs").add(item);
                }
            }
            reply.addProperty("code", 0);
            reply.addProperty("msg", "ok");
            return Reply.json(reply);
        });
    }
}
