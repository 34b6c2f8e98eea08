package com.selvimex.core.android.search.adapter;

import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

import java.io.Serializable;

/**
 * A result list the user can switch to: which results (display type) in which order (sort
 * type). Kept in saved instance state, and used as a map key, so a key is stored as a copy.
 */
public class UiSearchType implements Serializable {

    private SortType sortType;
    private final CoreSearchResult.DisplayType displayType;

    public UiSearchType(SortType sortType, CoreSearchResult.DisplayType displayType) {
        this.sortType = sortType;
        this.displayType = displayType;
    }

    public SortType getSortType() {
        return sortType;
    }

    public void setSortType(SortType sortType) {
        this.sortType = sortType;
    }

    public CoreSearchResult.DisplayType getDisplayType() {
        return displayType;
    }

    public UiSearchType copy() {
        return new UiSearchType(sortType, displayType);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UiSearchType)) return false;
        UiSearchType that = (UiSearchType) o;
        return sortType == that.sortType && displayType == that.displayType;
    }

    @Override
    public int hashCode() {
        return 31 * (sortType != null ? sortType.hashCode() : 0) + (displayType != null ? displayType.hashCode() : 0);
    }
}
