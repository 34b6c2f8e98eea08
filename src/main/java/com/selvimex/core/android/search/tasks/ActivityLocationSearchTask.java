package com.selvimex.core.android.search.tasks;

import android.content.Context;
import android.location.Location;

import com.selvimex.core.android.map.MapActivity;

/**
 * Search task that takes its location from the getter getCurrentLocation() provided
 * by the {@link MapActivity}.
 */
public class ActivityLocationSearchTask extends LocationSearchTask {

    /**
     * Only a {@link MapActivity} context must be passed since the context is cast to it
     * in {@link ActivityLocationSearchTask#getLocation()}.
     *
     * @param context     a MapActivity context
     * @param searchTerm2 the search term
     */
    public ActivityLocationSearchTask(Context context, String searchTerm2) {
        super(context, searchTerm2);
    }

    /* (non-Javadoc)
     * @see com.selvimex.core.android.search.tasks.LocationSearchTask#getLocation()
     */
    @Override
    protected Location getLocation() {
        // Throws ClassCastException if the task was built with a context other than a MapActivity.
        // A collected context gives null instead.
        MapActivity context = (MapActivity) contextRef.get();
        if (context != null) {
            return context.getCurrentLocation();
        } else {
            return null;
        }
    }


}
