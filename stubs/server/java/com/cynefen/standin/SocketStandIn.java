package com.cynefen.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pusher.java_websocket.WebSocket;
import com.pusher.java_websocket.handshake.ClientHandshake;
import com.pusher.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's socket gateway: a websocket server that greets each client with a
 * {"type":"bind","client_id":...} message, answers each {"type":"ping"} with a ping of its own, and
 * pushes server messages ({@link #push}) to every client.
 */
public final class SocketStandIn extends WebSocketServer {

    private final AtomicInteger clients = new AtomicInteger();
    private final List<String> received = new CopyOnWriteArrayList<>();

    SocketStandIn(InetSocketAddress address) {
        super(address);
    }

    /** Starts the server thread and waits until the port accepts connections. */
    void startAndWait() {
        start();
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            try (Socket probe = new Socket("127.0.0.1", getPort())) {
                return;
            } catch (IOException e) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        JsonObject bind = new JsonObject();
        bind.addProperty("type", "bind");
        bind.addProperty("client_id", "client-" + clients.incrementAndGet());
        conn.send(bind.toString());
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        received.add(message);
        JsonElement e = JsonParser.parseString(message);
        if (e.isJsonObject() && e.getAsJsonObject().has("type")
                && "ping".equals(e.getAsJsonObject().get("type").getAsString())) {
            conn.send("{\"type\":\"ping\"}");
        }
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    /** Sends {"type":type,"data":data} to every connected client. */
    public void push(String type, JsonElement data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("type", type);
        msg.add("data", data);
        for (WebSocket conn : connections()) {
            conn.send(msg.toString());
        }
    }

    /** Messages the clients sent, oldest first. */
    public List<String> received() {
        return received;
    }
}
