/*
 * Forwards the id of the toggle just checked in the map type table to the fragment's
 * broadcastMapType. The bicycle switch listener makes the same call with the currently checked id.
 */
package com.selvimex.core.android.launcher;

import com.selvimex.core.android.widget.TableToggleGroupListener;
import com.selvimex.core.android.widget.ToggleGroupTableLayout;

class MapTypeToggleListener implements TableToggleGroupListener {
    final MapTypeFragment fragment;

    MapTypeToggleListener(MapTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToggleChecked(ToggleGroupTableLayout table, final int checkedToggleId) {
        fragment.broadcastMapType(checkedToggleId);
    }

}
