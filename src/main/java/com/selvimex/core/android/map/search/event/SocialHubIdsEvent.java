/*
 * Immutable event wrapping one SocialHubIds value, set at construction.
 */
package com.selvimex.core.android.map.search.event;

import com.selvimex.core.android.searchapi.socialhub.retrofit.SocialHubIds;

public class SocialHubIdsEvent {
    public final SocialHubIds ids;

    public SocialHubIdsEvent(SocialHubIds ids) {
        this.ids = ids;
    }
}
