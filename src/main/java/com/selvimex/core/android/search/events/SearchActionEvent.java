package com.selvimex.core.android.search.events;

/**
 * Posted when a search action (named by action) starts, and again with done set when it ends.
 */
public class SearchActionEvent {

    public final String action;
    private final boolean done;

    public SearchActionEvent(String action, boolean done) {
        this.action = action;
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }
}
