/*
 * Result of an info page request for one id; error is null on success and holds the exception on
 * failure.
 */
package com.selvimex.core.android.map.search.event;

import com.selvimex.core.android.map.search.event.base.ErrorAwareEvent;

public class InfoPageResultEvent extends ErrorAwareEvent {
    public final String selvimexId;

    public InfoPageResultEvent(String selvimexId, Exception error) {
        super(error);
        this.selvimexId = selvimexId;
    }
}
