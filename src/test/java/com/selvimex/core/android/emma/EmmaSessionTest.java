/*
 * Runs a full EmmaSession load twice against a local BackendServer and checks what is kept. The
 * first load fetches the shipped settings data, whose revision 2 is stored in EmmaPreferenceStore
 * and written to the settings file. The server is then restarted on modified data with an empty
 * revision and three apps. The second load refuses it, so the session, the stored revision and the
 * file all still hold revision 2. load wires a new session to the service's RequestManager each
 * time and waits until its document is available and its update has finished.
 */
package com.selvimex.core.android.emma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.selvimex.core.android.emma.model.EmmaConfiguration;
import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.testutil.BoundServices;
import com.selvimex.core.android.util.AssetExecutorLoader;
import com.selvimex.core.android.util.AsyncFileSaver;
import com.selvimex.core.android.util.Clock;
import com.selvimex.core.android.util.FileExecutorLoader;

import backend.BackendServer;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J4: the session fetches the online settings document from the stand-in server; a valid newer
 * revision is stored and read on the next load, an invalid one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class EmmaSessionTest {

    /**
     * Kept in a field so stopServer can stop whichever server was started last, even when an
     * assertion fails.
     */
    private BackendServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void aValidRevisionIsStoredAndAnInvalidOneIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The request manager of a created CommunicationManagerService, shared by both loads.
        RequestManager network = Robolectric.buildService(CommunicationManagerService.class).create().get()
                .getCommunicationManager();
        // A separate store over the same preferences, so it sees what each session saved.
        EmmaPreferenceStore revisions = new EmmaPreferenceStore(context);

        // The shipped data serves revision 2, which adds a second app to the assets' one.
        server = BackendServer.start(0);
        load(context, network);
        assertEquals("2", revisions.getRevision().getRev());

        // Revision left empty, and three other apps: refused.
        ObjectMapper json = new ObjectMapper();
        ObjectNode data = (ObjectNode) json.readTree(new File(BackendServer.DEFAULT_DATA));
        ObjectNode entry = (ObjectNode) data.path("emmaSettings").path("pl");
        // The empty revision, together with the appended copy of the first app (2 + 1 = 3 apps),
        // are the changes the second load refuses.
        entry.put("rev", "");
        ((com.fasterxml.jackson.databind.node.ArrayNode) entry.path("settings").path("appSettings").path("otherApps"))
                .add(entry.path("settings").path("appSettings").path("otherApps").get(0).deepCopy());
        // Written to a temporary file that is deleted when the JVM exits, so the shipped data file
        // is left as it was.
        File invalid = File.createTempFile("backend-data", ".json");
        invalid.deleteOnExit();
        json.writeValue(invalid, data);
        server.stop();
        // The new server serves the modified file; load reads the base URL afresh, so it talks to
        // this server.
        server = BackendServer.start(0, invalid);

        // The next load starts from the stored revision 2 document.
        EmmaSession next = load(context, network);
        // Still two apps, taken from the stored document.
        assertEquals(2, next.getSettings().getAppSettings().getOtherApps().length);
        assertEquals("2", revisions.getRevision().getRev());
        // The settings file on disk also still holds the two-app document.
        assertEquals(2, json.readTree(context.getFileStreamPath(SettingsController.SETTINGS_FILE))
                .path("appSettings").path("otherApps").size());
    }

    /** Runs one session load with its online update against the server, until the update is done. */
    private EmmaSession load(Context context, RequestManager network) throws Exception {
        // One thread serves the asset loader, the file loader and the file saver, so their jobs
        // run one at a time in submission order.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        AssetExecutorLoader assets = new AssetExecutorLoader(context, executor);
        Clock clock = new Clock() {
            public long getTimeMillis() {
                return System.currentTimeMillis();
            }
        };
        // A new store for each load, so the session starts from what the preferences hold rather
        // than from an earlier object.
        EmmaPreferenceStore store = new EmmaPreferenceStore(context);
        // The settings URL is built from the current server's base URL with the pl region,
        // matching the emmaSettings.pl entry edited above.
        EmmaSession session = new EmmaSession(clock, network, new JsonEmmaMarshaller(),
                new SettingsController(context, assets, new FileExecutorLoader(context, executor),
                        new AsyncFileSaver(context, executor)),
                new EmmaConfiguration(server.getBaseUrl() + "/emma/settings?region=pl"), store,
                new AppFeatureAggregator(assets, new JsonEmmaMarshaller(), store));
        // A one-element array lets the anonymous callback set a flag that the poll reads.
        final boolean[] available = new boolean[1];
        session.runWhenDocumentAvailable(new Runnable() {
            public void run() {
                available[0] = true;
            }
        });
        final EmmaSession loading = session;
        BoundServices.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                // Done only when the document is available, the scheduler has no time left and no
                // request is in flight, so the online update has finished, not just the first
                // document load.
                return available[0] && loading.scheduler.getRemaining() <= 0 && loading.currentRequest == null;
            }
        });
        assertTrue("settings loaded and updated", available[0] && session.currentRequest == null);
        // Stops accepting work; each load makes its own executor.
        executor.shutdown();
        return session;
    }
}
