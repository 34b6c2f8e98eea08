package com.selvimex.core.android.search.tasks;

import android.content.Context;
import android.location.Location;

/**
 * Search task for a location that is already known when the task is created,
 * so it does not need to be acquired.
 */
public class FixedLocationSearchTask extends LocationSearchTask {
    /**
     * Returned as given, so a null location passed in is posted as a null location.
     */
    private Location location;

    public FixedLocationSearchTask(Context context, String searchTerm2, Location location2) {
        super(context, searchTerm2);
        location = location2;
    }

    /* (non-Javadoc)
     * @see com.selvimex.core.android.search.tasks.LocationSearchTask#getLocation()
     */
    @Override
    protected Location getLocation() {
        return location;
    }


}
