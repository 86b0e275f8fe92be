package com.evrafen.rainbow;

import android.os.Looper;

import com.evrafen.rainbow.request.callback.WSCallback;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the stand-in server (stubs/server/server.py) on a free local port and points the app's
 * server addresses at it. Use it as a {@code @ClassRule}, or call start() and stop() from
 * {@code @BeforeClass} and {@code @AfterClass}. Each start begins from the shipped data again.
 */
public class StubServer extends ExternalResource {

    public static final String BACKEND_URL_PROPERTY = "rainbow.backend.url";
    public static final String INTERVENTION_URL_PROPERTY = "rainbow.intervention.url";

    private Process _process;
    private int _port;

    public void start() throws IOException, InterruptedException {
        try (ServerSocket socket = new ServerSocket(0)) {
            _port = socket.getLocalPort();
        }
        _process = new ProcessBuilder("python3", new File("stubs/server/server.py").getAbsolutePath(), "--port", String.valueOf(_port))
                .redirectErrorStream(true)
                .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                .start();
        // Polls the port for up to ten seconds, giving up early if the server exits.
        for (int i = 0; ; i++) {
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress("127.0.0.1", _port), 200);
                break;
            } catch (IOException e) {
                if (!_process.isAlive() || i >= 50) {
                    stop();
                    throw new IOException("The stand-in server did not start on port " + _port, e);
                }
                Thread.sleep(200);
            }
        }
        System.setProperty(BACKEND_URL_PROPERTY, "http://127.0.0.1:" + _port + "/backend/");
        System.setProperty(INTERVENTION_URL_PROPERTY, "http://127.0.0.1:" + _port + "/intervention-service/");
    }

    public void stop() {
        System.clearProperty(BACKEND_URL_PROPERTY);
        System.clearProperty(INTERVENTION_URL_PROPERTY);
        if (_process != null) {
            _process.destroy();
            _process = null;
        }
    }

    /**
     * The running server's root address, ending with "/"; files are under files/. Read from the
     * system property, which unlike statics is shared with Robolectric's sandboxed test classes.
     */
    public static String getUrl() {
        return System.getProperty(BACKEND_URL_PROPERTY).replaceFirst("backend/$", "");
    }

    /**
     * Runs the main looper, where Retrofit and AsyncTask may post their answers, until the
     * condition holds; fails after thirty seconds (a loaded machine is slow).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30_000; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("No answer from the stand-in server", condition.getAsBoolean());
    }

    /** Makes a request that answers through a WSCallback and returns its answer, null included. */
    @SuppressWarnings("unchecked")
    public static <T> T call(Consumer<WSCallback<T>> request) throws InterruptedException {
        AtomicReference<Object[]> answer = new AtomicReference<>();
        request.accept(res -> answer.set(new Object[]{res}));
        waitFor(() -> answer.get() != null);
        return (T) answer.get()[0];
    }

    @Override
    protected void before() throws Throwable {
        start();
    }

    @Override
    protected void after() {
        stop();
    }
}
