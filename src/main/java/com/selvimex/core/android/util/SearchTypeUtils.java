/*
 * Classifies search display types: YP and WEBSHOP count as listings, GEO and WP as map types, and
 * any other type is neither.
 */
package com.selvimex.core.android.util;

import com.selvimex.core.android.search.adapter.UiSearchType;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

public class SearchTypeUtils {
    /**
     * A null display type compares unequal to all four, so both checks return false for it.
     */
    public static boolean isListingType(UiSearchType searchType) {
        CoreSearchResult.DisplayType displayType = searchType.getDisplayType();
        return isListingDisplay(displayType);
    }

    public static boolean isListingDisplay(CoreSearchResult.DisplayType displayType) {
        return displayType == CoreSearchResult.DisplayType.YP || displayType == CoreSearchResult.DisplayType.WEBSHOP;
    }

    public static boolean isMapType(UiSearchType searchType) {
        CoreSearchResult.DisplayType displayType = searchType.getDisplayType();
        return displayType == CoreSearchResult.DisplayType.GEO || displayType == CoreSearchResult.DisplayType.WP;
    }
}
