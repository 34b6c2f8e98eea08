/*
 * Checks two things the launched app does, each through AppHost. The first test seeds two stored
 * searches, a cached company page in the cache Realm, and a legacy map cache folder on mounted
 * external storage. It then launches the app and polls until the folder and the older search are
 * gone. The second test fetches a page from a local BackendServer and stops the server. It then
 * expects a repeat fetch with max age 60000 to return the same bytes from the cache, and a fetch
 * with max age 0 to fail. Each test closes its screen so its bus subscribers go with it.
 */
package com.selvimex.core.android.orm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.network.Request2;
import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.testutil.AppHost;
import com.j256.ormlite.dao.Dao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.sql.SQLException;

import backend.BackendServer;
import io.realm.Realm;

/**
 * J53: the started app clears the stored searches but the last, the cached company pages that no
 * screen uses and the legacy map cache folder, and keeps HTTP responses in its response cache for
 * their maximum age.
 */
@RunWith(RobolectricTestRunner.class)
public class HousekeepingTest {

    @Test
    public void startClearsOldSearchesUnusedCachedPagesAndTheLegacyMapCache() throws Exception {
        CoreSearchDatabaseHelper database = CoreSearchDatabaseHelper.getHelper(RuntimeEnvironment.getApplication());
        Dao<CoreSearchResult, Long> searches = database.getCoreSearchResultDao();
        // old is stored before the second search, so old is the one expected to be removed; only
        // its id is polled.
        CoreSearchResult old = new CoreSearchResult();
        searches.create(old);
        searches.create(new CoreSearchResult());
        // The company page with id "e1" belongs to no open screen, so start-up is expected to drop
        // it from the cache Realm.
        Realm cache = RealmProvider.cacheRealm();
        cache.executeTransaction(realm -> realm.createObject(CompanyDetailRealm.class).setSelvimexId("e1"));
        // Storage is mounted before the folder is made; the folder holds a file and a nested
        // folder with a file, so the exists check passes only once the whole tree is removed.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File myvr = new File(Environment.getExternalStorageDirectory(), "myvr");
        new File(myvr, "streetview").mkdirs();
        new File(myvr, "selvimex_no_tiles.db").createNewFile();
        new File(myvr, "streetview/selvimex_com_pano.jpg").createNewFile();

        AppHost app = AppHost.launch();

        // runUntil's result is asserted, so a condition that never comes true fails the test with
        // this message.
        assertTrue("the legacy map cache goes", app.runUntil(() -> !myvr.exists()));
        // Checked once, without polling, right after the map folder has gone.
        assertEquals(0, RealmProvider.cacheRealm().where(CompanyDetailRealm.class).findAll().size());
        assertTrue("all searches but the last go", app.runUntil(() -> !exists(searches, old.getId())));
        database.close();
        close(app);
    }

    /** The app's event bus outlives the test: the screen unregisters as it does when closed. */
    private static void close(AppHost app) {
        app.controller.pause().stop().destroy();
    }

    private static boolean exists(Dao<CoreSearchResult, Long> searches, long id) {
        try {
            // A failed lookup ends the test with the SQL error as its cause, instead of reading as
            // "no such row".
            return searches.idExists(id);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void responsesAreServedFromTheCacheWithinTheirMaxAge() throws Exception {
        // Port 0 gives a free port; getBaseUrl carries it into the request URL.
        BackendServer backend = BackendServer.start(0);
        String url = backend.getBaseUrl() + "/web/help";
        AppHost app = AppHost.launch();
        RequestManager manager = app.service(CommunicationManagerService.class).getCommunicationManager();

        // This first fetch reaches the live server and puts the response into the response cache.
        Request2 fetched = manager.fetch(url, 60000);
        assertTrue(app.runUntil(fetched::isDone));
        assertTrue(fetched.isAvailableWithoutError());
        // With the server stopped, the next fetch can only succeed if it is answered from the
        // cache.
        backend.stop();

        Request2 cached = manager.fetch(url, 60000);
        assertTrue(app.runUntil(cached::isDone));
        assertTrue("answered from the cache with the server gone", cached.isAvailableWithoutError());
        assertArrayEquals(fetched.getResponse().getBody(), cached.getResponse().getBody());
        // A max age of 0 makes the cached copy too old for this request, and with no server the
        // request ends in error.
        Request2 expired = manager.fetch(url, 0);
        assertTrue(app.runUntil(expired::isDone));
        assertFalse("not past its max age", expired.isAvailableWithoutError());
        close(app);
    }
}
