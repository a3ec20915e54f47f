package com.cynefen.news;

import android.os.Looper;

import com.cynefen.news.netsdk.AnymousUserManager;
import com.cynefen.standin.StandInServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The stand-in servers for the tests, with the app's hosts pointed at them. Each test class starts
 * them afresh on the data file from its @BeforeClass ({@link #fresh()}), before its first
 * Application is created, so no class sees what another one changed.
 */
public final class StandIn {

    private static StandInServer server;
    /** OkHttp's request log (the app logs whole bodies); held here because loggers are weakly kept. */
    private static final java.util.logging.Logger OKHTTP_LOG = java.util.logging.Logger.getLogger("okhttp3.OkHttpClient");

    private StandIn() {
    }

    public static synchronized StandInServer server() {
        if (server == null) {
            OKHTTP_LOG.setLevel(java.util.logging.Level.WARNING);
            try {
                server = StandInServer.start().pointJvmHere();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * A new server on the data file, for tests that need untouched data. The app's anonymous
     * account, which the app keeps in memory for the life of its process, is forgotten with the
     * old server: the tests of one JVM are so many app processes, each new server a new backend.
     */
    public static synchronized StandInServer fresh() {
        if (server != null) {
            server.stop();
            server = null;
        }
        try {
            java.lang.reflect.Field anonymous = AnymousUserManager.class.getDeclaredField("mAnymousUser");
            anonymous.setAccessible(true);
            anonymous.set(AnymousUserManager.INSTANCE, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return server();
    }

    /**
     * After a test: runs the main looper until the stand-in has answered every request and a
     * while has passed without one (at most a few seconds). What the answers set off fails in
     * silence: the test is over.
     */
    static void settle() {
        long end = System.currentTimeMillis() + 3000;
        int quiet = 0;
        while (quiet < 10 && System.currentTimeMillis() < end) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException | AssertionError ignored) {
                // the test's own screens may be half torn down
            }
            quiet = server != null && server.busy() ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /**
     * Runs the main looper until the condition holds: network answers arrive on io threads and
     * reach the UI through the main looper. A condition that fails an assertion (a row that the
     * list has not laid out yet) is asked again.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            AssertionError notYet = null;
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (AssertionError e) {
                notYet = e;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what, notYet);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
