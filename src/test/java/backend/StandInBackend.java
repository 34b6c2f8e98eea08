package backend;

import android.content.Context;

import com.google.gson.Gson;
import com.selvimex.core.android.settings.model.Settings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.locks.LockSupport;

/**
 * The stand-in back-end on a loopback port for one test, and the app's default settings pointed
 * at it.
 */
public class StandInBackend {

    public final BackendServer server;
    public final Settings settings;
    private final String json;

    public StandInBackend() throws IOException {
        this(0);
    }

    /** On the given port (0: a free one), waiting while another test holds it. */
    public StandInBackend(int port) throws IOException {
        server = start(port);
        json = new String(Files.readAllBytes(new File("src/main/assets/default_settings.json").toPath()),
                StandardCharsets.UTF_8).replace("http://127.0.0.1:8765", server.getBaseUrl());
        settings = new Gson().fromJson(json, Settings.class);
    }

    /** The server on the port that the app's settings and strings name, waiting while it is held. */
    public static BackendServer startOnAppPort() throws IOException {
        return start(BackendServer.DEFAULT_PORT);
    }

    /** The server on that port, waiting while another test (of this run or another) holds it. */
    private static BackendServer start(int port) throws IOException {
        long end = System.currentTimeMillis() + 300000;
        while (true) {
            try {
                return BackendServer.start(port);
            } catch (BindException busy) {
                if (System.currentTimeMillis() > end) {
                    throw busy;
                }
                LockSupport.parkNanos(200_000_000L);
            }
        }
    }

    /** Makes these settings the document the app keeps (before the app's services start). */
    public void installFor(Context app) throws IOException {
        Files.write(app.getFileStreamPath("emma_settings.json").toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /** The body of a GET, which must answer 200. */
    public static byte[] fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection.getResponseCode() != 200) {
            throw new IOException(connection.getResponseCode() + " for " + url);
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    public void stop() {
        server.stop();
    }
}
