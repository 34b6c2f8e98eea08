/*
 * Static entry point for settings. load hands parsing of the asset file to an AsyncExecutor, and
 * register and unregister attach a subscriber that re-posts settings on request. The settings
 * field is written by the loader and read by the subscriber, and it stays null until loading
 * finishes.
 */
package com.selvimex.core.android.settings;

import android.content.Context;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.settings.model.Settings;

import de.greenrobot.event.util.AsyncExecutor;

public class SettingsManager {

    //Static holder of the settings loaded from the assets
    static final String tag = SettingsManager.class.getSimpleName();

    static Settings settings;
    /**
     * One instance is kept for the whole class, so unregister removes the same object that
     * register added.
     */
    private static EventSubscriber subscriber= new SettingsRequestSubscriber();
    /////////////////////////////////////////////////////////////////
    public static void load(Context context) {
        AsyncExecutor.create().execute(new SettingsLoader(context));
    }

    public static void register(){
        //Register topic handler
        if ( !CoreApplication.getEventBus().isRegistered(subscriber) ){
            CoreApplication.getEventBus().register(subscriber);
        }
    }
    public static void unregister(){
        //unregister topic handler
        CoreApplication.getEventBus().unregister(subscriber);
    }



}
