package com.cynefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The reader's own channels (NewsApi.setMenu, POST /menu/setmenuinfo, encrypted):
 * RSetMenus{account, devid, menus[ids], recomments[ids]} is kept per device in "channelOrders",
 * and the next getmenuinfo of that device answers with it (PortalRoutes). An account the portal
 * never gave out is refused.
 */
final class ChannelRoutes {

    private ChannelRoutes() {
    }

    static void register(Router router, Store store) {
        router.route("POST", PortalRoutes.PORTAL, "/menu/setmenuinfo").encrypted().to((call, m) -> {
            JsonObject body = call.json();
            String account = PortalRoutes.string(body, "account");
            String devid = PortalRoutes.string(body, "devid");
            synchronized (store) {
                if (account == null || store.find("anonymous", "account", account) == null) {
                    return Reply.status(403, "{\"code\":403,\"msg\":\"unknown account\"}");
                }
                JsonObject order = store.find("channelOrders", "devid", devid);
                if (order == null) {
                    order = new JsonObject();
                    order.addProperty("devid", devid);
                    store.array("channelOrders").add(order);
                }
                order.addProperty("account", account);
                order.add("menus", ids(body, "menus"));
                order.add("recomments", ids(body, "recomments"));
            }
            return Reply.json(PortalRoutes.envelope(new JsonObject()));
        });
    }

    /**
     * The menus for a device: the default ones, or the device's saved order. The fixed channels
     * (edit false) stay first in their place; a channel the order does not name is recommended.
     */
    static JsonObject menusFor(Store store, String devid) {
        JsonObject defaults = store.object("menus");
        JsonObject order = devid == null ? null : store.find("channelOrders", "devid", devid);
        if (order == null) {
            return defaults;
        }
        Map<String, JsonObject> all = new LinkedHashMap<>();
        for (String list : new String[]{"menus", "recomments"}) {
            if (defaults.has(list)) {
                for (JsonElement e : defaults.getAsJsonArray(list)) {
                    all.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
                }
            }
        }
        JsonArray menus = new JsonArray();
        for (JsonObject menu : all.values()) {
            if (fixed(menu)) {
                menus.add(menu.deepCopy());
            }
        }
        for (JsonElement id : order.getAsJsonArray("menus")) {
            JsonObject menu = all.remove(id.getAsString());
            if (menu != null && !fixed(menu)) {
                menus.add(menu.deepCopy());
            }
        }
        JsonArray recomments = new JsonArray();
        for (JsonElement id : order.getAsJsonArray("recomments")) {
            JsonObject menu = all.remove(id.getAsString());
            if (menu != null && !fixed(menu)) {
                recomments.add(menu.deepCopy());
            }
        }
        for (JsonObject menu : all.values()) {
            if (!fixed(menu)) {
                recomments.add(menu.deepCopy());
            }
        }
        JsonObject reply = defaults.deepCopy();
        reply.add("menus", menus);
        reply.add("recomments", recomments);
        return reply;
    }

    private static boolean fixed(JsonObject menu) {
        return menu.has("edit") && !menu.get("edit").getAsBoolean();
    }

    private static JsonArray ids(JsonObject body, String name) {
        return body.has(name) && body.get(name).isJsonArray() ? body.getAsJsonArray(name) : new JsonArray();
    }
}
