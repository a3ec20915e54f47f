package com.cynefen.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;

/** What a route answers. */
public final class Reply {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final int status;
    final String contentType;
    byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /** 200 with the object (or JsonElement) as JSON. */
    public static Reply json(Object value) {
        return status(200, GSON.toJson(value));
    }

    public static Reply status(int status, String json) {
        return new Reply(status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply empty(int status) {
        return new Reply(status, "application/json; charset=utf-8", new byte[0]);
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply notFound(Call call) {
        return status(404, "{\"code\":404,\"message\":\"no route for " + call.method + " " + call.host + call.path + "\"}");
    }
}
