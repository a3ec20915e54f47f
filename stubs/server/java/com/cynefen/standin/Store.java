package com.cynefen.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The stand-in server's in-memory state: the data file's JSON tree, changed by the routes on writes.
 * Routes lock the store (synchronized on it) while they read and change it.
 */
public final class Store {

    private final JsonObject root;

    private Store(JsonObject root) {
        this.root = root;
    }

    public static Store load(File file) throws IOException {
        try (Reader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            return new Store(JsonParser.parseReader(in).getAsJsonObject());
        }
    }

    /** A top-level array of the data, created empty when the file has none. */
    public synchronized JsonArray array(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** A top-level object of the data, created empty when the file has none. */
    public synchronized JsonObject object(String name) {
        if (!root.has(name) || !root.get(name).isJsonObject()) {
            root.add(name, new JsonObject());
        }
        return root.getAsJsonObject(name);
    }

    /** The next value of a named counter (kept in the data's "counters" object), starting at 1000. */
    public synchronized long nextId(String counter) {
        JsonObject counters = object("counters");
        long next = counters.has(counter) ? counters.get(counter).getAsLong() + 1 : 1000;
        counters.addProperty(counter, next);
        return next;
    }

    /** The first element of a top-level array whose field equals the value (compared as text). */
    public synchronized JsonObject find(String arrayName, String field, String value) {
        for (JsonElement e : array(arrayName)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }
}
