/*
 * Answers two user-centre calls from the in-memory store instead of the real service: session logs
 * are appended to "sessions", and video settings return a copy of "videoSettings".
 */
package com.cynefen.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The user centre (ucenter.example/v1): session log and app settings. */
final class UserCenterRoutes {

    static final String UCENTER = "ucenter.example";

    private UserCenterRoutes() {
    }

    static void register(Router router, Store store) {
        // app/session/log: session_start opens a session, session_update/session_end name it
        router.route("POST", UCENTER, "/v1/app/session/log").signed().to((call, m) -> {
            JsonObject log = call.json();
            JsonObject data = new JsonObject();
            synchronized (store) {
                String sessionId = PortalRoutes.string(log, "session_id");
                if ("session_start".equals(PortalRoutes.string(log, "action_type")) || sessionId == null) {
                    sessionId = "s" + store.nextId("session");
                    log.addProperty("session_id", sessionId);
                }
                store.array("sessions").add(log);
                data.addProperty("session_id", sessionId);
            }
            return Reply.json(ok(data));
        });

        // app/settings/video
        router.route("GET", UCENTER, "/v1/app/settings/video").signed().to((call, m) -> {
            JsonObject data = new JsonObject();
            synchronized (store) {
                data.add("settings", store.object("videoSettings").deepCopy());
            }
            return Reply.json(ok(data));
        });
    }

    /** {"data":...,"meta":{"code":200}}, the user centre's reply. */
    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.add("data", data);
        o.add("meta", meta(200, "ok"));
        return o;
    }

    static JsonObject meta(int code, String message) {
        JsonObject meta = new JsonObject();
        meta.addProperty("code", code);
        meta.addProperty("message", message);
        return meta;
    }
}
