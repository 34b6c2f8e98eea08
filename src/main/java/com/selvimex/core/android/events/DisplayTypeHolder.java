/*
 * Immutable: the display type is set once in the constructor and only read back through the
 * getter, with no null check.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

/**
 * Event carrying a search result display type.
 */
public class DisplayTypeHolder {

    private CoreSearchResult.DisplayType displayType;

    public DisplayTypeHolder(CoreSearchResult.DisplayType displayType) {
        this.displayType = displayType;
    }

    public CoreSearchResult.DisplayType getDisplayType() {
        return displayType;
    }
}
