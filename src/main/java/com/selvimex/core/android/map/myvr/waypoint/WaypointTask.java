/*
 * Parses a waypoint JSON string on a background thread and delivers the result to the owning
 * lookup's callback on the UI thread. A parse failure is stored in a field during doInBackground
 * and passed to the callback together with a null waypoint in onPostExecute.
 */
package com.selvimex.core.android.map.myvr.waypoint;

import android.os.AsyncTask;

import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.util.JacksonMapper;

import java.io.IOException;

public class WaypointTask extends AsyncTask<String, Void, Waypoint> {

    final WaypointLookup owner;

    /**
     * Written on the background thread and read after AsyncTask hands control back to the UI
     * thread in onPostExecute; it stays null on success.
     */
    private Exception error;

    public WaypointTask(WaypointLookup owner) {
        this.owner = owner;
    }

    @Override
    protected Waypoint doInBackground(String... params) {
          return parseWaypoint(params);
    }

    @Override
    protected void onPostExecute(Waypoint wp) {
       deliverResult(wp);
    }

    protected Waypoint parseWaypoint(String... msgs) {
        Waypoint wp = null;
        try {
            // Only the first parameter is parsed, so execute must be called with at least one
            // string.
            wp = JacksonMapper.getMapper().readValue(msgs[0], Waypoint.class);
        } catch (IOException rex) {
            error = rex;
        }
        return wp;
    }

    protected void deliverResult(Waypoint wp) {
        // Reads the callback from the owner when the task finishes, so the owner's callback must
        // be set before this runs.
        owner.callback.onWaypointResult(wp, error);
    }
}
