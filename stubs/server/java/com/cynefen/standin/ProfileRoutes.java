/*
 * Answers these hosts' calls from the Store's JSON data rather than from the real services: every
 * profile edit, upload, follow lookup and points record exists only in that Store.
 */
package com.cynefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Profiles: the user centre's own profile (PUT users/me, POST images, getcountry, message/unread),
 * the video host's user infos (POST user) and user videos (user/{uid}/video), and the activity
 * points of the AWT host (balance, history, earning events). Users are the data's "users", their
 * countries "userCountries", uploads "images", follows "follows" {user_id, follow_user_id},
 * videos "userVideos", points rules "awtRules" and earned points "awtRecords".
 */
final class ProfileRoutes {

    static final String UCENTER = UserCenterRoutes.UCENTER;
    static final String VIDEO = "video-api.example";
    static final String AWT = "awt-server.example";
    static final String MEDIA = "http://media.cdn.example/uploads/";
    static final int NICKNAME_MAX = 15;
    static final int DESCRIPTION_MAX = 80;

    private ProfileRoutes() {
    }

    static void register(Router router, Store store) {
        // users/me: the signed-in user's own fields; absent fields (and gender 0) stay as they are
        router.route("PUT", UCENTER, "/v1/users/me").signed().to((call, m) -> {
            JsonObject body = call.json();
            synchronized (store) {
                JsonObject user = AccountRoutes.signedInUser(store, call);
                if (user == null) {
                    return error(401, "not signed in");
                }
                String refused = refusal(store, body);
                if (refused != null) {
                    return error(422, refused);
                }
                for (String field : new String[]{"nickname", "description", "birthday", "avatar"}) {
                    if (PortalRoutes.string(body, field) != null) {
                        user.addProperty(field, PortalRoutes.string(body, field));
                    }
                }
                if (body.has("gender") && body.get("gender").getAsInt() != 0) {
                    user.addProperty("gender", body.get("gender").getAsInt());
                }
                String countryId = PortalRoutes.string(body, "country_id");
                if (countryId != null) {
                    user.addProperty("country_id", countryId);
                    user.addProperty("country_name", store.find("userCountries", "country_id", countryId).get("country_name").getAsString());
                }
                return Reply.json(UserCenterRoutes.ok(new JsonPrimitive("ok")));
            }
        });

        // images: a multipart upload (part "file") of the signed-in user, kept as its size and digest
        router.route("POST", UCENTER, "/v1/images").signed().to((call, m) -> {
            byte[] file = part(call, "file");
            BufferedImage image = file == null || file.length == 0 ? null : ImageIO.read(new ByteArrayInputStream(file));
            synchronized (store) {
                JsonObject user = AccountRoutes.signedInUser(store, call);
                if (user == null) {
                    return error(401, "not signed in");
                }
                if (image == null) {
                    return error(422, "the file is not an image");
                }
                long id = store.nextId("image");
                JsonObject source = new JsonObject();
                source.addProperty("id", id);
                source.addProperty("url", MEDIA + id + ".jpg");
                source.addProperty("src", MEDIA + id + ".jpg");
                source.addProperty("filename", id + ".jpg");
                source.addProperty("width", image.getWidth());
                source.addProperty("height", image.getHeight());
                source.addProperty("size", file.length);
                // Format, filename and extension are always jpg, whatever image format ImageIO
                // decoded, and provider is the fixed value standin.
                source.addProperty("format", "jpg");
                source.addProperty("provider", "standin");
                source.addProperty("create_time", System.currentTimeMillis() / 1000);
                JsonObject stored = source.deepCopy();
                stored.addProperty("user_id", user.get("id").getAsInt());
                stored.addProperty("md5", md5(file));
                store.array("images").add(stored);
                return Reply.json(UserCenterRoutes.ok(source));
            }
        });

        // getcountry: the countries a profile can name
        router.route("GET", UCENTER, "/v1/getcountry").signed().to((call, m) -> {
            synchronized (store) {
                return Reply.json(UserCenterRoutes.ok(store.array("userCountries").deepCopy()));
            }
        });

        // message/unread: the signed-in user's unread system messages, from the system's sender
        router.route("GET", UCENTER, "/v1/message/unread").signed().to((call, m) -> {
            synchronized (store) {
                JsonObject user = AccountRoutes.signedInUser(store, call);
                if (user == null) {
                    return error(401, "not signed in");
                }
                int unread = 0;
                JsonObject last = null;
                for (JsonElement e : store.array("systemMessages")) {
                    JsonObject message = e.getAsJsonObject();
                    if (message.get("user_id").getAsInt() != user.get("id").getAsInt()) {
                        continue;
                    }
                    if (message.get("readed").getAsInt() == 0) {
                        unread++;
                    }
                    if (last == null || message.get("create_time").getAsLong() > last.get("create_time").getAsLong()) {
                        last = message;
                    }
                }
                // The sender fields come from the Store's single messageSender object, the same
                // for every user. Only unread and last_message are worked out from the user's
                // messages.
                JsonObject data = store.object("messageSender").deepCopy();
                data.addProperty("unread", String.valueOf(unread));
                data.addProperty("last_message", last == null ? "" : last.get("title").getAsString());
                return Reply.json(UserCenterRoutes.ok(data));
            }
        });

        // user/{uid}/video: a user's videos, newest first, after current_last (a vid) when given
        router.route("GET", VIDEO, "/v1/user/([^/]+)/video").signed().to((call, m) -> {
            String uid = m.group(1);
            int limit = parseInt(call.query("limit"), 10);
            long first = parseLong(call.query("current_first"));
            long last = parseLong(call.query("current_last"));
            synchronized (store) {
                List<JsonObject> videos = videosOf(store, uid);
                JsonArray page = new JsonArray();
                for (JsonObject video : videos) {
                    long vid = video.get("vid").getAsLong();
                    if ((last > 0 && vid >= last) || (first > 0 && vid <= first) || page.size() >= limit) {
                        continue;
                    }
                    page.add(video.deepCopy());
                }
                JsonObject list = new JsonObject();
                list.addProperty("total", videos.size());
                list.add("data", page);
                return Reply.json(list);
            }
        });

        // user/uat: the signed-in user's points
        router.route("GET", AWT, "/v1/user/uat").signed().to((call, m) -> {
            synchronized (store) {
                JsonObject user = AccountRoutes.signedInUser(store, call);
                if (user == null) {
                    return awtError(401, "not signed in");
                }
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 0);
                reply.addProperty("data", String.valueOf(balance(store, user)));
                return Reply.json(reply);
            }
        });

        // user/uat/history: the signed-in user's earned points, newest first, by page (from 1)
        router.route("GET", AWT, "/v1/user/uat/history").signed().to((call, m) -> {
            int page = Math.max(1, parseInt(call.query("page"), 1));
            int perPage = Math.max(1, parseInt(call.query("per_page"), 10));
            synchronized (store) {
                JsonObject user = AccountRoutes.signedInUser(store, call);
                if (user == null) {
                    return awtError(401, "not signed in");
                }
                List<JsonObject> records = recordsOf(store, user);
                JsonArray list = new JsonArray();
                for (int i = (page - 1) * perPage; i < records.size() && i < page * perPage; i++) {
                    JsonObject shown = records.get(i).deepCopy();
                    shown.remove("user_id");
                    shown.remove("action_key");
                    list.add(shown);
                }
                JsonObject data = new JsonObject();
                data.addProperty("total_count", String.valueOf(records.size()));
                data.add("list", list);
                data.addProperty("total_pages", (records.size() + perPage - 1) / perPage);
                JsonObject reply = new JsonObject();
                reply.addProperty("code", "0");
                reply.add("data", data);
                return Reply.json(reply);
            }
        });

        // event/uav: an action that earns points by its rule; a daily rule earns once a day
        router.route("POST", AWT, "/v1/event/uav").signed().to((call, m) -> {
            JsonObject event = call.json();
            synchronized (store) {
                JsonObject user = AccountRoutes.signedInUser(store, call);
                if (user == null) {
                    return awtError(401, "not signed in");
                }
                JsonObject rule = store.find("awtRules", "action_key", PortalRoutes.string(event, "action_key"));
                if (rule == null) {
                    return awtError(404, "no such action");
                }
                long now = System.currentTimeMillis();
                if (rule.get("daily").getAsBoolean() && earnedToday(store, user, rule, now)) {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("code", 1);
                    reply.addProperty("data", String.valueOf(balance(store, user)));
                    return Reply.json(reply);
                }
                JsonObject record = new JsonObject();
                record.addProperty("user_id", user.get("id").getAsInt());
                record.addProperty("action_key", rule.get("action_key").getAsString());
                record.addProperty("change_quantity", rule.get("change_quantity").getAsInt());
                record.addProperty("description", rule.get("description").getAsString());
                record.addProperty("rule_name", rule.get("rule_name").getAsString());
                record.addProperty("uat_name", "AWT");
                record.addProperty("update_date_time", now);
                store.array("awtRecords").add(record);
                JsonObject reply = new JsonObject();
                reply.addProperty("code", 0);
                reply.addProperty("data", String.valueOf(balance(store, user)));
                return Reply.json(reply);
            }
        });
    }

    /** Why the profile fields of a users/me body are refused; null when they are fine. */
    private static String refusal(Store store, JsonObject body) {
        String nickname = PortalRoutes.string(body, "nickname");
        if (nickname != null && (nickname.trim().isEmpty() || nickname.length() > NICKNAME_MAX)) {
            return "the nickname must have 1 to " + NICKNAME_MAX + " characters";
        }
        String description = PortalRoutes.string(body, "description");
        if (description != null && description.length() > DESCRIPTION_MAX) {
            return "the introduction may have at most " + DESCRIPTION_MAX + " characters";
        }
        int gender = body.has("gender") ? body.get("gender").getAsInt() : 0;
        if (gender < 0 || gender > 3) {
            return "unknown gender";
        }
        String birthday = PortalRoutes.string(body, "birthday");
        if (birthday != null && !pastDate(birthday)) {
            return "the birthday must be a past date (yyyy-MM-dd)";
        }
        String countryId = PortalRoutes.string(body, "country_id");
        if (countryId != null && store.find("userCountries", "country_id", countryId) == null) {
            return "unknown country";
        }
        String avatar = PortalRoutes.string(body, "avatar");
        if (avatar != null && avatar.isEmpty()) {
            return "empty avatar";
        }
        return null;
    }

    private static boolean pastDate(String text) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        format.setLenient(false);
        try {
            return text.length() == 10 && format.parse(text).before(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /** The user's videos, newest (highest vid) first. */
    private static List<JsonObject> videosOf(Store store, String uid) {
        List<JsonObject> videos = new ArrayList<>();
        for (JsonElement e : store.array("userVideos")) {
            if (e.getAsJsonObject().get("user_id").getAsString().equals(uid)) {
                videos.add(e.getAsJsonObject());
            }
        }
        videos.sort((a, b) -> Long.compare(b.get("vid").getAsLong(), a.get("vid").getAsLong()));
        return videos;
    }

    /** The user's earned points, newest first. */
    private static List<JsonObject> recordsOf(Store store, JsonObject user) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : store.array("awtRecords")) {
            if (e.getAsJsonObject().get("user_id").getAsInt() == user.get("id").getAsInt()) {
                records.add(e.getAsJsonObject());
            }
        }
        records.sort((a, b) -> Long.compare(b.get("update_date_time").getAsLong(), a.get("update_date_time").getAsLong()));
        return records;
    }

    private static long balance(Store store, JsonObject user) {
        long sum = 0;
        for (JsonObject record : recordsOf(store, user)) {
            sum += record.get("change_quantity").getAsLong();
        }
        return sum;
    }

    private static boolean earnedToday(Store store, JsonObject user, JsonObject rule, long now) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        for (JsonObject record : recordsOf(store, user)) {
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(record.get("update_date_time").getAsLong());
            if (rule.get("action_key").getAsString().equals(PortalRoutes.string(record, "action_key"))
                    && day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                return true;
            }
        }
        return false;
    }

    /** The content of the multipart body's part with this name; null when there is none. */
    static byte[] part(Call call, String name) {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("--" + type.substring(at + "boundary=".length()).replace("\"", "").trim()).getBytes(StandardCharsets.UTF_8);
        byte[] body = call.body();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), start);
            int next = indexOf(body, boundary, start + boundary.length);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            if (headers.contains("name=\"" + name + "\"")) {
                // the content ends with the CRLF before the next boundary
                return Arrays.copyOfRange(body, headersEnd + 4, next - 2);
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static String md5(byte[] data) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("MD5").digest(data);
            return String.format("%032x", new java.math.BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return s == null ? otherwise : Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static long parseLong(String s) {
        try {
            return s == null ? 0 : Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Reply error(int status, String message) {
        JsonObject o = new JsonObject();
        o.add("data", null);
        o.add("meta", UserCenterRoutes.meta(status, message));
        return Reply.status(status, Reply.GSON.toJson(o));
    }

    private static Reply awtError(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", status);
        o.addProperty("message", message);
        return Reply.status(status, Reply.GSON.toJson(o));
    }
}
