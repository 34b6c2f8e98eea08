/*
 * Handles requests on the main thread by re-posting the shared settings as a sticky event. A
 * request that arrives before loading finishes is ignored, and the loader posts its own event once
 * it is done.
 */
package com.selvimex.core.android.settings;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.SettingsHolder;
import com.selvimex.core.android.events.SettingsRequestEvent;

//Posts the already loaded settings again when SettingsRequestEvent is received
final class SettingsRequestSubscriber extends EventSubscriber {

    public void onEventMainThread(SettingsRequestEvent requestEvent) {
        if(SettingsManager.settings != null){
            CoreApplication.getEventBus().postSticky(new SettingsHolder(SettingsManager.settings));
        }
    }
}
