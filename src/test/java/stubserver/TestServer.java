/*
 * start must come first in each test: it makes sure this sandbox's copy owns the listening server
 * and resets the data on every call. waitFor then lets tests await asynchronous app work by
 * pumping the main looper.
 */
package stubserver;

import com.google.firebase.FirebaseApp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;

/**
 * Tests' access to the stub web service on the port that surefire's valrelix.baseUrl names, with
 * its tables set back to the seed before each test. Each Robolectric sandbox (a test class with its
 * own shadows gets one) has its own copy of this class, so the server that holds the port is kept
 * JVM-wide in the system properties and handed over to the sandbox whose test runs.
 */
public final class TestServer {
    private static final String HOLDER = "valrelix.testServer";
    private static StubServer server;

    private TestServer() {
    }

    /** Starts the server once, resets its data to the seed and starts Firebase as the app would. */
    public static StubServer start() throws Exception {
        Object holder = System.getProperties().get(HOLDER);
        if (server == null || holder != server) {
            // The holder may come from another sandbox's class loader and so cannot be cast to
            // this StubServer; stop is therefore called by reflection.
            if (holder != null) holder.getClass().getMethod("stop").invoke(holder);
            if (server == null) server = new StubServer();
            // A base URL without a port gives -1, which InetSocketAddress rejects.
            int port = java.net.URI.create(System.getProperty("valrelix.baseUrl")).getPort();
            server.startOn(new InetSocketAddress("127.0.0.1", port));
            System.getProperties().put(HOLDER, server);
        }
        server.reset();
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        return server;
    }

    /** Runs the main looper until the condition holds or the time runs out; returns the condition. */
    public static boolean waitFor(java.util.function.BooleanSupplier condition, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) return true;
            // Sleeping lets background threads run; after the deadline, the condition gets one
            // last check.
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }
}
