package com.cynefen.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app's servers (portal, user centre, video, statistics and live hosts, not
 * available here). One HTTP server on this machine answers every fixed host of the app: the JVM's
 * http.proxyHost/http.proxyPort point the app's HTTP clients here ({@link #pointJvmHere()}), so a
 * request arrives as "POST http://portal-api.example/..." and is routed by host and path. State
 * comes from a JSON data file and changes on writes ({@link Store}). A websocket stand-in
 * ({@link SocketStandIn}) answers the app's socket, whose address the setting cynefen.socket.url
 * points here, and {@link TlsStandIn} the one HTTPS host the app calls.
 */
public final class StandInServer {

    /** The default data file, relative to the project root. */
    public static final String DEFAULT_DATA = "stubs/server/data.json";

    private final HttpServer http;
    private final TlsStandIn tls;
    private final SocketStandIn socket;
    private final Store store;
    private final Router router = new Router();
    private final List<Call> calls = new CopyOnWriteArrayList<>();
    private final AtomicInteger inFlight = new AtomicInteger();

    private StandInServer(Store store) throws IOException {
        this.store = store;
        Routes.registerAll(router, store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        tls = new TlsStandIn(this::handle);
        socket = new SocketStandIn(new InetSocketAddress("127.0.0.1", freePort()));
        socket.startAndWait();
    }

    /** Starts the stand-ins on the data file named by -Dstandin.data, else the example file. */
    public static StandInServer start() throws IOException {
        return start(new File(System.getProperty("standin.data", DEFAULT_DATA)));
    }

    public static StandInServer start(File dataFile) throws IOException {
        return new StandInServer(Store.load(dataFile));
    }

    /** Points this JVM's HTTP clients and the app's socket setting at the stand-ins. */
    public StandInServer pointJvmHere() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
        System.setProperty("cynefen.socket.url", "ws://127.0.0.1:" + socket.getPort());
        tls.pointJvmHere();
        return this;
    }

    public Store store() {
        return store;
    }

    public SocketStandIn socket() {
        return socket;
    }

    /** Every request answered so far, oldest first. */
    public List<Call> calls() {
        return new ArrayList<>(calls);
    }

    public void stop() {
        http.stop(0);
        tls.stop();
        try {
            socket.stop();
        } catch (Exception ignored) {
        }
    }

    /** Whether a request is being answered right now. */
    public boolean busy() {
        return inFlight.get() > 0;
    }

    private void handle(HttpExchange exchange) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(exchange);
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            URI uri = exchange.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
            Call call = new Call(exchange.getRequestMethod(), host, uri.getRawPath(), uri.getRawQuery(),
                    exchange.getRequestHeaders(), readAll(exchange.getRequestBody()));
            calls.add(call);
            reply = router.dispatch(call);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, "{\"code\":500,\"message\":\"" + e + "\"}");
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        byte[] body = reply.body;
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static int freePort() throws IOException {
        try (java.net.ServerSocket s = new java.net.ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            return s.getLocalPort();
        }
    }
}
