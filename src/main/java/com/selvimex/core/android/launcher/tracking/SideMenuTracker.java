/*
 * Sends analytics events for side-menu actions through the tracking object inherited from the base
 * class. Menu-item methods add a "menu_" prefix, so trackCallLog sends "menu_call_log".
 * trackSettingsHistory records a screen under "settings" and "history", and
 * trackHistoryItemSideMenu sends a fixed event name with no prefix.
 */
package com.selvimex.core.android.launcher.tracking;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;

public class SideMenuTracker extends SiteCatalystTracker {

    public void trackSearchHistory() {
        trackMenuItem("search_history");
    }

    public void trackCallLog() {
        trackMenuItem("call_log");
    }

    public void trackNumberLookupSettings() {
        trackMenuItem("number_lookup_settings");
    }

    public void trackAutoSearchEnabled() {
        trackMenuItem("auto_search_enabled");
    }

    public void trackAutoSearchDisabled() {
        trackMenuItem("auto_search_disabled");
    }

    public void trackNumberLookupEnabled() {
        trackMenuItem("number_lookup_enabled");

    }

    public void trackNumberLookupDisabled() {
        trackMenuItem("number_lookup_disabled");
    }

    private void trackMenuItem(String menuItemName) {
        // Every menu-item event name is built here, so changing the prefix changes all of them.
        mSiteCatalyst.trackSimple("menu_" + menuItemName);
    }

    public void trackSettingsHistory() {
        mSiteCatalyst.trackScreen("settings", "history");
    }

    public void trackHistoryItemSideMenu() {
        mSiteCatalyst.trackSimple("history_item_side_menu");
    }
}
