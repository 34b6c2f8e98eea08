/*
 * Checks that SettingsManager.load reads the app's asset settings and posts them as a sticky
 * SettingsHolder on the app's event bus. The post can arrive after load returns, so the test
 * clears any earlier holder and then polls the bus for a new one.
 */
package com.selvimex.core.android.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.SettingsHolder;
import com.selvimex.core.android.settings.model.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsManagerTest {

    @Test
    public void loadPostsTheAssetSettingsSticky() throws Exception {
        // Without this, a sticky holder left on the bus by an earlier test could satisfy the check
        // below.
        CoreApplication.getEventBus().removeStickyEvent(SettingsHolder.class);

        SettingsManager.load(RuntimeEnvironment.getApplication());

        SettingsHolder holder = null;
        // Polls up to 100 times at 50 ms, about 5 s in all, and stops as soon as a holder appears.
        for (int i = 0; i < 100 && holder == null; i++) {
            Thread.sleep(50);
            holder = CoreApplication.getEventBus().getStickyEvent(SettingsHolder.class);
        }
        assertNotNull("no SettingsHolder posted", holder);
        Settings settings = holder.getSettings();
        assertEquals("http://127.0.0.1:8765", settings.getXIMobileFull().getDomain());
        assertEquals("/xi/search", settings.getXIMobileFull().getPath());
        assertEquals(25, settings.getXIMobileFull().getXiApiSettings().getNumberOfSearchResultsToGet());
        assertTrue(settings.getAppSettings().isCookieDisclaimerEnabled());
        assertEquals("http://127.0.0.1:8765", settings.getHafasAPI().getDomain());
        assertEquals(3, settings.getCategories()[1].getSubcategories().length);
    }
}
