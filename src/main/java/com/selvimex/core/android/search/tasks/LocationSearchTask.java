package com.selvimex.core.android.search.tasks;

import android.content.Context;
import android.location.Location;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.LocationQuery;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.lang.ref.WeakReference;

/**
 * Gets the location and then posts a {@link LocationQuery} with the search term
 * and the location on the event bus.
 */
public abstract class LocationSearchTask implements Runnable {

    private final static String TAG = LocationSearchTask.class.getSimpleName();
    /**
     * Held weakly so a queued task does not keep the context from being collected; run() may then
     * see null.
     */
    protected final WeakReference<Context> contextRef;
    private final String searchTerm;

    /**
     * @param context     the context from where the task is started
     * @param searchTerm2 the search term
     */
    public LocationSearchTask(Context context, String searchTerm2) {
        contextRef = new WeakReference<Context>(context);
        searchTerm = searchTerm2;
    }

    /**
     * @see Runnable#run()
     */
    @Override
    public void run() {
        Location location = getLocation();
        // The query is posted even when the context has been collected or no location was found,
        // in which case the location is null.
        sendSearchBroadcast(contextRef.get(), searchTerm, location);
    }

    private void sendSearchBroadcast(Context context, String searchPhrase, Location location) {
        SelvimexLog.debug(TAG, "sending broadcast: com.selvimex.core.android.search.fragment.START_SEARCH");
        CoreApplication.getEventBus().post(new LocationQuery(searchPhrase, location));
    }

    /**
     * @return the location to search at, or null if the location is unavailable
     */
    protected abstract Location getLocation();
}
