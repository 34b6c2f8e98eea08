/*
 * Immutable pair of a flag and an optional Runnable; the one-argument constructor leaves the
 * action null, so check before running it.
 */
package com.selvimex.core.android.events;

public class RunnableFlag {

    public final boolean flag;
    public final Runnable action;

    public RunnableFlag(boolean flag, Runnable action) {
        this.flag = flag;
        this.action = action;
    }

    public RunnableFlag(boolean flag) {
        this(flag, null);
    }

}
