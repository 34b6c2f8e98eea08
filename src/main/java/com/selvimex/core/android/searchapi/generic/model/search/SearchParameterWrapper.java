/*
 * Carries the inputs of one search as a set of final fields. The constructor is package-private,
 * so code in other packages fills a SearchParameterWrapperBuilder through its chained setters and
 * finishes with createSearchParamWrapper, which copies the builder's current values into a new
 * wrapper. The builder keeps its state after building, so it can produce further wrappers. Array
 * fields are passed by reference, so the wrapper shares its center and viewPx arrays with whoever
 * supplied them.
 */
package com.selvimex.core.android.searchapi.generic.model.search;

import com.selvimex.core.android.location.BoundingBox;
import com.selvimex.core.android.search.adapter.SortType;
import com.selvimex.core.android.search.service.SearchPhase;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

/**
 * Model class that holds the input parameters of a search and provides them through getters.
 */
public class SearchParameterWrapper {

    private final String searchTerm;
    private final CoreSearchResult.DisplayType displayType;
    private final String relevanceLevel;
    /**
     * Stored as the caller's array, not a copy, so writes into it after building show through
     * getCenter.
     */
    private final double[] center;
    private final int offset;
    private final int count;
    private final String geoArea;
    private final int zoomLevel;
    private final boolean autoExpand;
    private final SearchPhase phase;
    private final BoundingBox bBox;
    /**
     * Shared by reference like center, so changes to the array show through getViewPx.
     */
    private final int[] viewPx;
    private final String headingCode;
    private final String country;
    private final SortType sortOrder;

    /**
     * Every argument is stored unchanged with no null or range checks, so builder values that were
     * never set arrive as 0, false or null.
     */
    SearchParameterWrapper(String searchTerm, CoreSearchResult.DisplayType displayType, String relevanceLevel, double[] center,
                           int offset, int count, String geoArea, int zoomLevel, boolean autoExpand, SearchPhase phase,
                           BoundingBox bBox, int[] viewPx, String headingCode, String country, SortType sortOrder) {
        this.searchTerm = searchTerm;
        this.displayType = displayType;
        this.relevanceLevel = relevanceLevel;
        this.center = center;
        this.offset = offset;
        this.count = count;
        this.geoArea = geoArea;
        this.zoomLevel = zoomLevel;
        this.autoExpand = autoExpand;
        this.phase = phase;
        this.bBox = bBox;
        this.viewPx = viewPx;
        this.headingCode = headingCode;
        this.country = country;
        this.sortOrder = sortOrder;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public CoreSearchResult.DisplayType getDisplayType() {
        return displayType;
    }

    public String getRelevanceLevel() {
        return relevanceLevel;
    }

    public double[] getCenter() {
        return center;
    }

    public int getOffset() {
        return offset;
    }

    public int getCount() {
        return count;
    }

    public String getGeoArea() {
        return geoArea;
    }

    public int getZoomLevel() {
        return zoomLevel;
    }

    public boolean isAutoExpand() {
        return autoExpand;
    }

    public SearchPhase getPhase() {
        return phase;
    }

    public BoundingBox getBBox() {
        return bBox;
    }

    public int[] getViewPx() {
        return viewPx;
    }

    public String getHeadingCode() {
        return headingCode;
    }

    public String getCountry() {
        return country;
    }

    public SortType getSortOrder() {
        return sortOrder;
    }

    /**
     * Builder for {@link SearchParameterWrapper}.
     */
    public static class SearchParameterWrapperBuilder {
        /**
         * Fields start at Java defaults (0, false, null) and keep whatever the last setter call
         * gave; nothing here or in createSearchParamWrapper validates them.
         */
        private String searchTerm;
        private CoreSearchResult.DisplayType displayType;
        private String relevanceLevel;
        private double[] center;
        private int offset;
        private int count;
        private String geoArea;
        private int zoomLevel;
        private boolean autoExpand;
        private SearchPhase phase;
        private int[] adjPx;
        private BoundingBox bBox;
        private int[] viewPx;
        private String headingCode;
        private String country;
        private SortType sortOrder;

        /**
         * Sets the display type and relevance level, which the one-argument constructor leaves
         * null.
         */
        public SearchParameterWrapperBuilder(String searchTerm, CoreSearchResult.DisplayType displayType, String relevanceLevel) {
            this.searchTerm = searchTerm;
            this.displayType = displayType;
            this.relevanceLevel = relevanceLevel;
        }

        /**
         * No setter exists for displayType or relevanceLevel, so a wrapper built from this
         * constructor always returns null for both.
         */
        public SearchParameterWrapperBuilder(String searchTerm) {
            this.searchTerm = searchTerm;
        }

        /**
         * Each setter overwrites the previous value and returns this builder, so calls chain in
         * any order, e.g. new SearchParameterWrapperBuilder(term).offset(20).count(10).
         */
        public SearchParameterWrapperBuilder center(double[] center) {
            this.center = center;
            return this;
        }

        public SearchParameterWrapperBuilder offset(int offset) {
            this.offset = offset;
            return this;
        }

        public SearchParameterWrapperBuilder count(int count) {
            this.count = count;
            return this;
        }

        public SearchParameterWrapperBuilder geoArea(String geoArea) {
            this.geoArea = geoArea;
            return this;
        }

        public SearchParameterWrapperBuilder zoomLevel(int zoomLevel) {
            this.zoomLevel = zoomLevel;
            return this;
        }

        public SearchParameterWrapperBuilder autoExpand(boolean autoExpand) {
            this.autoExpand = autoExpand;
            return this;
        }

        public SearchParameterWrapperBuilder phase(SearchPhase phase) {
            this.phase = phase;
            return this;
        }

        public SearchParameterWrapperBuilder adjPx(int[] adjPx) {
            this.adjPx = adjPx;
            return this;
        }

        public SearchParameterWrapperBuilder bBox(BoundingBox bBox) {
            this.bBox = bBox;
            return this;
        }

        public SearchParameterWrapperBuilder viewPx(int[] viewPx) {
            this.viewPx = viewPx;
            return this;
        }

        public SearchParameterWrapperBuilder headingCode(String headingCode) {
            this.headingCode = headingCode;
            return this;
        }

        public SearchParameterWrapperBuilder sortOrder(SortType sortOrder) {
            this.sortOrder = sortOrder;
            return this;
        }

        public SearchParameterWrapperBuilder country(String country) {
            this.country = country;
            return this;
        }

        /**
         * Makes a new wrapper from the current values on each call; calling again after another
         * setter gives a second wrapper with the new value, while the first keeps its own.
         */
        public SearchParameterWrapper createSearchParamWrapper() {
            return new SearchParameterWrapper(searchTerm, displayType, relevanceLevel, center, offset, count, geoArea, zoomLevel, autoExpand, phase, bBox, viewPx, headingCode, country, sortOrder);
        }
    }
}
