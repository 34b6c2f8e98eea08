/*
 * Holds summary values for one search (hit counts per category, the entered search words, a
 * preferred display type and a zoom level) in core_search_meta_data. The row points to its
 * CoreSearchResult through the foreign column core_search_result_id, which stores only that
 * result's id. Counts default to 0 and strings to null until set, and the class contains only
 * accessors.
 */
package com.selvimex.core.android.searchapi.orm.model;

import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Data object containing meta data about a search and mapped to
 * core_search_meta_data.
 */
@DatabaseTable(tableName = "core_search_meta_data")
public class CoreSearchMetaData {
    /*
     * Variable name constants
     */
    public static final String SEARCH_RESULT_ID_FIELD_NAME = "core_search_result_id";

    /**
     * The column is named id by ORMLite default; the value is assigned when the row is created.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private int numberOfGeoHits;

    @DatabaseField
    private int numberOfYellowHits;

    @DatabaseField
    private int numberOfWhiteHits;

    @DatabaseField
    private int numberOfWebShopHits;

    @DatabaseField
    private String searchWord;

    @DatabaseField
    private String searchWordFull;

    @DatabaseField
    private String geoSearchWord;

    /**
     * ORMLite's default enum handling stores the constant name such as YP, not the lower-case
     * string returned by DisplayType.toString.
     */
    @DatabaseField
    private DisplayType preferredIndex;

    @DatabaseField
    private int zoom;

   /**
    * Unlike the mapping and log tables, this foreign column has no index, so finding the meta data
    * of a search scans the table.
    */
   @DatabaseField(columnName = SEARCH_RESULT_ID_FIELD_NAME, foreign = true)
    private CoreSearchResult searchResult;

    public DisplayType getPreferredIndex() {
        return preferredIndex;
    }

    public void setPreferredIndex(DisplayType preferredIndex) {
        this.preferredIndex = preferredIndex;
    }

    public int getNumberOfGeoHits() {
        return numberOfGeoHits;
    }

    public void setNumberOfGeoHits(int numberOfGeoHits) {
        this.numberOfGeoHits = numberOfGeoHits;
    }

    public int getNumberOfYellowHits() {
        return numberOfYellowHits;
    }

    public void setNumberOfYellowHits(int numberOfYellowHits) {
        this.numberOfYellowHits = numberOfYellowHits;
    }

    public int getNumberOfWhiteHits() {
        return numberOfWhiteHits;
    }

    public void setNumberOfWhiteHits(int numberOfWhiteHits) {
        this.numberOfWhiteHits = numberOfWhiteHits;
    }

    public int getNumberOfWebShopHits() {
        return numberOfWebShopHits;
    }

    public void setNumberOfWebShopHits(int numberOfWebShopHits) {
        this.numberOfWebShopHits = numberOfWebShopHits;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public String getSearchWordFull() {
        return searchWordFull;
    }

    public void setSearchWordFull(String searchWordFull) {
        this.searchWordFull = searchWordFull;
    }

    public CoreSearchResult getSearchResult() {
        return searchResult;
    }

    public String getGeoSearchWord() {
        return geoSearchWord;
    }

    public void setGeoSearchWord(String geoSearchWord) {
        this.geoSearchWord = geoSearchWord;
    }

    public long getId() {
        return id;
    }

    /**
     * The CoreSearchResult needs its generated id before this row is saved, since only that id is
     * written.
     */
    public void setSearchResult(CoreSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public void setZoom(int zoom) {
        this.zoom = zoom;
    }

    public int getZoom() {
        return zoom;
    }
}
