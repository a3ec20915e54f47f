package com.cynefen.standin;

import com.foresight.commonlib.c.SecretUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One request as the stand-in server received it. */
public final class Call {

    public final String method;
    public final String host;
    public final String path;
    public final Map<String, String> query;
    private final Map<String, List<String>> headers;
    private final byte[] rawBody;
    private byte[] body;

    Call(String method, String host, String rawPath, String rawQuery, Map<String, List<String>> headers, byte[] rawBody) {
        this.method = method;
        this.host = host == null ? "" : host.replaceFirst(":\\d+$", "");
        this.path = decode(rawPath == null ? "/" : rawPath);
        this.query = parseForm(rawQuery);
        this.headers = headers;
        this.rawBody = rawBody;
        this.body = rawBody;
    }

    /** A header, case-insensitive; null when absent. */
    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    public String query(String name) {
        return query.get(name);
    }

    /** The token of "Authorization: Bearer <token>", else the portal's access_token header. */
    public String token() {
        String auth = header("Authorization");
        if (auth != null && auth.startsWith("Bearer ")) {
            return auth.substring("Bearer ".length()).trim();
        }
        return header("access_token");
    }

    /** The app's encrypting clients send the JSON body 3DES-encrypted (SecretUtils). */
    void decrypt() {
        if (rawBody.length == 0) {
            return;
        }
        byte[] plain = SecretUtils.des3DecodeCBC(SecretUtils.DES_KEY, SecretUtils.DES_IV, rawBody);
        if (plain == null) {
            throw new IllegalArgumentException("request body does not decrypt");
        }
        body = plain;
    }

    public byte[] body() {
        return body;
    }

    public String text() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The JSON body; an empty object when there is none. */
    public JsonObject json() {
        String text = text().trim();
        if (text.isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(text);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The JSON body when it is an array or other value. */
    public JsonElement jsonValue() {
        return JsonParser.parseString(text());
    }

    /** Fields of an application/x-www-form-urlencoded body (Retrofit @FormUrlEncoded). */
    public Map<String, String> form() {
        return parseForm(text());
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            map.put(key, value);
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    @Override
    public String toString() {
        return method + " http://" + host + path + (query.isEmpty() ? "" : "?" + query);
    }
}
