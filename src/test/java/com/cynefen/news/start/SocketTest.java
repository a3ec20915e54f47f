/*
 * Checks the SocketManager singleton against the test server's socket. After startSocket, the
 * listener must report a connection and a bind message whose client id starts with "client-". The
 * client must then send a ping, and a message pushed by the server must reach the typed onMessage.
 * Each callback appends a string to a shared list, and no error entry may be present once the
 * socket is closed.
 */
package com.cynefen.news.start;

import com.cynefen.net.SocketManager;
import com.cynefen.news.AppTestRunner;
import com.cynefen.news.StandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;


import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertTrue;

/** The app's socket: connects to the gateway, is bound, pings, and hands server messages on. */
@RunWith(AppTestRunner.class)
public class SocketTest {

    @BeforeClass
    public static void standIn() {
        StandIn.fresh();
    }

    @Test
    public void socketConnectsGetsBoundPingsAndDeliversServerMessages() {
        // A CopyOnWriteArrayList lets socket callbacks add entries while the test thread reads the
        // list.
        List<String> events = new CopyOnWriteArrayList<>();
        SocketManager socket = SocketManager.getInstance();
        socket.setSocketMsgListener(new SocketManager.SocketMsgListener() {
            @Override
            public void onConnected() {
                events.add("connected");
            }

            @Override
            public void onClose() {
                events.add("closed");
            }

            @Override
            public void onError(Exception e) {
                events.add("error " + e);
            }

            @Override
            public void onMessage(String msg) {
            }

            @Override
            public void onMessage(String type, String clientID, JsonElement content) {
                // Joins type, client id and JSON content with single spaces, so an empty client id
                // yields two spaces, as the notice check expects.
                events.add(type + " " + clientID + " " + content);
            }

            @Override
            public void onReconnctFinished(boolean success) {
            }
        });
        socket.startSocket();
        StandIn.waitFor("the bind message", () -> events.contains("connected")
                && events.stream().anyMatch(e -> e.startsWith("bind client-")));
        StandIn.waitFor("a ping", () -> StandIn.server().socket().received().contains("{\"type\":\"ping\"}"));

        StandIn.server().socket().push("notice", new JsonPrimitive("hello"));
        // The pushed notice arrives with an empty client id and the JSON string "hello".
        StandIn.waitFor("the server message", () -> events.contains("notice  \"hello\""));
        socket.closeSocket();
        // Only error entries are checked after closing; a closed entry is allowed.
        assertTrue(events.stream().noneMatch(e -> e.startsWith("error")));
    }
}
