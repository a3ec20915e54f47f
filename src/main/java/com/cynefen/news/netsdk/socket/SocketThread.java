/*
 * Runs one SocketClient connection from a background thread and keeps the listener each new client
 * is built with. connectSocket, stopSocket, sendMsg and isConnected all act on whichever client is
 * current. Calling setSocketListener before connectSocket gives the first client the listener;
 * calling it later pushes the listener onto the live client.
 */
package com.cynefen.news.netsdk.socket;

import java.net.URI;

public class SocketThread extends Thread {

    private final String TAG = "SocketThread";
    // The setting cynefen.socket.url points the socket at another gateway (the stand-in in tests).
    private String url = System.getProperty("cynefen.socket.url", "ws://203.0.113.1:8282");
    private SocketClient socketClient;
    private boolean isRun = true;
    private SocketClient.SocketListener socketListener;

    public SocketThread() {

    }


    @Override
    public void run() {
        connectSocket();
        // The thread was built without a Runnable, so this call does nothing and the thread ends
        // once connect has started the client.
        super.run();
    }

    public void connectSocket() {
        try {
            if (socketClient != null) {
                // Closes any earlier client first, so that one connection at most stays open.
                stopSocket();
            }

            socketClient = new SocketClient(new URI(url), socketListener);
            socketClient.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void stopSocket() {

        if (socketClient != null) {
            if (!socketClient.isFlushAndClose()) {
                socketClient.close();
            }
            socketClient = null;
        }
    }


    public boolean isConnected() {
        if (socketClient != null) {
            return socketClient.isOpen();
        } else {
            return false;
        }

    }


    public boolean sendMsg(String msg) {
        if (socketClient != null && socketClient.isOpen()) {
            if (msg != null && !"".equals(msg.trim())) {
                socketClient.send(msg);
            }
            // Returns true while the connection is open, even when a blank message is skipped and
            // nothing is sent.
            return true;
        }

        return false;
    }


    public void setSocketListener(SocketClient.SocketListener socketListener) {
        this.socketListener = socketListener;
        if (socketClient != null) {
            socketClient.setSocketListener(socketListener);
        }
    }


}
