/*
 * Holds a delegate's name. postStarted posts a SearchActionEvent with false, the counterpart to
 * the true event RealmSearchDelegate posts when it finishes.
 */
package com.selvimex.core.android.map.search.delegate.base;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.search.events.SearchActionEvent;

public abstract class SearchDelegate {
 protected final String name;

    public SearchDelegate(String name) {
        this.name = name;
    }

    protected void postStarted() {
        CoreApplication.getEventBus().post(new SearchActionEvent(name, false));
    }
}
