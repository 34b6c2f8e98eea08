/*
 * Event carrying a single id string, set at construction.
 */
package com.selvimex.core.android.map.search.event;

public class SelvimexIdEvent {
    public final String selvimexId;

    public SelvimexIdEvent(String selvimexId) {
        this.selvimexId = selvimexId;
    }
}
