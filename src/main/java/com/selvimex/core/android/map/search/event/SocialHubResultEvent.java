/*
 * Result of a social hub request naming every requested id; error is null on success and holds the
 * failure otherwise.
 */
package com.selvimex.core.android.map.search.event;

import com.selvimex.core.android.map.search.event.base.ErrorAwareEvent;

import java.util.List;

public class SocialHubResultEvent extends ErrorAwareEvent {
    public final List<String> selvimexIds;

    public SocialHubResultEvent(List<String> selvimexIds, Exception error) {
        super(error);
        this.selvimexIds = selvimexIds;
    }
}
