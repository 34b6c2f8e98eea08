/*
 * Represents the root row of a search, holding its display type, a proximity hit count and a
 * banner flag; other tables link back to its generated id. The nested DisplayType enum ties each
 * type to a short string and moves it through Intent extras under DISPLAY_TYPE_KEY. Reading from
 * an intent checks the webshop flag first and only then parses the stored string, falling back to
 * a default (YP unless given) when the string is blank or unknown.
 */
package com.selvimex.core.android.searchapi.orm.model;

import android.content.Intent;

import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Data object representing a search. Mapped to a table named
 * core_search_result.
 */
@DatabaseTable(tableName = "core_search_result")
public class CoreSearchResult {
    /*
     * Display type intent constants
     */
    public static final String DISPLAY_YP = "yp";
    public static final String DISPLAY_WP = "wp";
    public static final String DISPLAY_GEO = "geo";
    public static final String DISPLAY_WEBSHOP="webshop";
    /**
     * Intent extra key under which setDisplayTypeOnIntent stores the short display string.
     */
    public static final String DISPLAY_TYPE_KEY = "com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayTypeKey";

    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private DisplayType displayType;

    @DatabaseField
    private int totalNumberOfHitsInProximity;
    
    @DatabaseField
    private boolean hasBanners;

    public long getId() {
        return id;
    }

    public DisplayType getDisplayType() {
        return displayType;
    }

    public void setDisplayType(DisplayType displayType) {
        this.displayType = displayType;
    }
    public int getTotalNumberOfHitsInProximity() {
        return totalNumberOfHitsInProximity;
    }

    public void setTotalNumberOfHitsInProximity(int totalNumberOfHitsInProximity) {
        this.totalNumberOfHitsInProximity = totalNumberOfHitsInProximity;
    }

    /**
     * displayType must be set before these checks; a null value makes the equals call throw
     * NullPointerException.
     */
    public boolean isYp() {
        return this.displayType.equals(DisplayType.YP);
    }

    public boolean isWp() {
        return this.displayType.equals(DisplayType.WP);
    }

    public boolean isGeo() {
        return this.displayType.equals(DisplayType.GEO);
    }

    public boolean isHasBanners() {
        return hasBanners;
    }

    public void setHasBanners(boolean hasBanners) {
        this.hasBanners = hasBanners;
    }

    public boolean isWebshop() {
        return this.displayType.equals(DisplayType.WEBSHOP);
    }

    /**
     * Mapping a search result display type to an enum.
     */
    public enum DisplayType {
        YP(CoreSearchResult.DISPLAY_YP),
        WP(CoreSearchResult.DISPLAY_WP),
        GEO(CoreSearchResult.DISPLAY_GEO),
        WEBSHOP(CoreSearchResult.DISPLAY_WEBSHOP),
        UNKNOWN("");

        private final String mIndexString;

        private DisplayType(String indexString) {
            mIndexString = indexString;
        }

        /**
         * Returns the short string, for example "geo" for GEO, which is what intents carry and
         * what displayTypefromString compares against.
         */
        @Override
        public String toString() {
            return mIndexString;
        }
        public static void setDisplayTypeOnIntent(Intent intent, DisplayType displayType) {
            intent.putExtra(CoreSearchResult.DISPLAY_TYPE_KEY, displayType.toString());
        }

        /**
         * Uses YP as the fallback when the intent holds no usable display type.
         */
        public static DisplayType getDisplayTypeFromIntent(Intent intent)
        {
            return getDisplayTypeFromIntent(intent, DisplayType.YP);
        }
        public static DisplayType getDisplayTypeFromIntent(Intent intent, DisplayType defaultValue)
        {

            // A webshop-flagged intent gives WEBSHOP even if the extra says "yp"; otherwise an
            // extra of "wp" gives WP and a missing extra gives defaultValue.
            boolean isWebShop = SearchIntentExtras.isWebshopSearch(intent);
            return (isWebShop) ? DisplayType.WEBSHOP :
                   displayTypefromString(intent.getStringExtra(CoreSearchResult.DISPLAY_TYPE_KEY), defaultValue);
        }

        public static DisplayType displayTypefromString(String namn) {
            return displayTypefromString(namn, DisplayType.YP);
        }

        /**
         * Matching ignores case, so "GEO" returns GEO, while "map" matches nothing and returns
         * defaultValue because dt starts out as that value.
         */
        public static DisplayType displayTypefromString(String namn, DisplayType defaultValue) {
            DisplayType dt = defaultValue;

            if(StringHelper.isBlank(namn)) {
                return defaultValue;
            }

            // Constants are tried in declaration order and the first match wins.
            for (DisplayType d : DisplayType.values()) {
                if(StringHelper.equalsIgnoreCase(namn, d.toString())) {
                    dt = d;
                    break;
                }
            }

            return dt;
        }
    }
}
