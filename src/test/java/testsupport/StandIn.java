/*
 * Keeps one shared StandInServer running on the port in http.proxyPort, and gives job tests three
 * helpers: dataDir writes a temporary data/ and files/ tree holding one JSON reply, serving points
 * http.proxyPort at a second server on that tree while a body runs and then puts the old port
 * back, and await pumps the Robolectric main looper until a condition holds. http.proxyPort must
 * be set, by start or by the run's argLine, before serving runs, because serving restores the
 * saved value and System.setProperty throws on a null value.
 */
package testsupport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * Shared by the job tests: the management-server stand-in (stubs/server), reached as the run's HTTP
 * proxy (surefire's argLine sets it; set here too for runs without it), and a bounded wait that lets
 * the main looper run while replies arrive from background threads.
 */
public final class StandIn {
    /**
     * One server per JVM; start and stop synchronize on the class, so it is built or torn down
     * only once at a time.
     */
    private static StandInServer server;

    private StandIn() {
    }

    public static synchronized void start() throws Exception {
        // The default port is written only when no proxy host is set, so a run that sets
        // http.proxyHost must also set http.proxyPort for parseInt below.
        if (System.getProperty("http.proxyHost") == null) {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(StandInServer.DEFAULT_PORT));
        }
        // Repeated start calls reuse the running server; the relative folder is resolved against
        // the working directory.
        if (server == null) {
            server = new StandInServer(Integer.parseInt(System.getProperty("http.proxyPort")), new File("stubs/server"));
            server.start();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop();
            // Cleared so a later start builds a fresh server.
            server = null;
        }
    }

    public interface Body {
        void run() throws Exception;
    }

    /** A stand-in data folder (data/, files/) whose data/ENDPOINT.json holds the given reply. */
    public static File dataDir(String endpoint, String json) throws Exception {
        File dir = Files.createTempDirectory("standin").toFile();
        new File(dir, "data").mkdirs();
        new File(dir, "files").mkdirs();
        // For example endpoint "weather" gives dir/data/weather.json.
        Files.write(new File(dir, "data/" + endpoint + ".json").toPath(), json.getBytes(StandardCharsets.UTF_8));
        return dir;
    }

    /** Runs body while the run's proxy is a second stand-in serving dir, on a free port. */
    public static void serving(File dir, Body body) throws Exception {
        int port;
        // Binding port 0 and closing at once yields a port that was free a moment ago, which the
        // second server then binds.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        StandInServer other = new StandInServer(port, dir);
        other.start();
        String standInPort = System.getProperty("http.proxyPort");
        // Only the port changes, so requests still go to the loopback proxy host.
        System.setProperty("http.proxyPort", String.valueOf(port));
        try {
            body.run();
        } finally {
            // The old port is restored before the server stops, even when body throws.
            System.setProperty("http.proxyPort", standInPort);
            other.stop();
        }
    }

    /** Runs the main looper (and waits for other threads) until the condition holds, at most about 10 s. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // The condition is tested before each round, so one that already holds returns without
        // idling; 1000 rounds of 10 ms give the bound of about 10 s.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Tested once more so a condition that became true during the last sleep still passes.
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }
}
