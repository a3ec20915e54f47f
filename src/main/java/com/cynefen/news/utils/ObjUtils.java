package com.cynefen.news.utils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.lang.reflect.Type;

/**
 * Gson helpers for caching objects as JSON text and for reading socket messages.
 */
public class ObjUtils {

    private static final Gson GSON = new Gson();

    public static String Obj2Json(Object obj) {
        return GSON.toJson(obj);
    }

    /**
     * Parses json into the given type, e.g. a TypeToken's type for a generic list. Returns null for
     * null, empty or malformed input.
     */
    public static <T> T json2Obj(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Text that is not a JSON object gives an empty object, so lookups on it return null.
     */
    public static JsonObject json2JsonObj(String json) {
        try {
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (JsonParseException | IllegalStateException e) {
            e.printStackTrace();
            return new JsonObject();
        }
    }
}
