/*
 * Maps one banner ad to a row of core_search_banner_ads, with its slot position, URL, content and
 * a few descriptive strings. The owning search is held as a plain indexed long rather than a
 * foreign object, so ORMLite stores and returns only the number. The class has no logic beyond
 * getters and setters.
 */
package com.selvimex.core.android.searchapi.orm.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Data object for a single banner ad mapping to core_search_banner_ads.
 */
@DatabaseTable(tableName = "core_search_banner_ads")
public class CoreSearchBannerAd
{
    /*
     * Variable name constants
     */
    public static final String ID_FIELD_NAME = "banner_ad_id";
    /**
     * These names are the column names in the table and can be used when building queries.
     */
    public static final String CORE_SEARCH_ID_FIELD_NAME = "core_search_id";
    public static final String BANNER_POSITION_FIELD_NAME = "banner_position";
    public static final String BANNER_URL_FIELD_NAME = "banner_url";
    public static final String BANNER_CONTENT_FIELD_NAME = "banner_content";

    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private long id;

    /**
     * Stored as a bare number, so nothing checks that a matching search exists; the index makes
     * fetching all banners of one search fast.
     */
    @DatabaseField(columnName = CORE_SEARCH_ID_FIELD_NAME, index = true)
    private long searchId;

    @DatabaseField(columnName = BANNER_POSITION_FIELD_NAME)
    private int position;

    @DatabaseField(columnName = BANNER_URL_FIELD_NAME)
    private String bannerUrl;

    @DatabaseField(columnName = BANNER_CONTENT_FIELD_NAME)
    private String bannerContent;

    /**
     * With no columnName given, ORMLite names the column after the field, so renaming contentUnit,
     * cat or searchWord renames the column too.
     */
    @DatabaseField
    private String contentUnit;

    @DatabaseField
    private String cat;

    @DatabaseField
    private String searchWord;

    public long getId() {
        return id;
    }

    public long getSearchId() {
        return searchId;
    }

    public void setSearchId(long searchId) {
        this.searchId = searchId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getBannerContent() {
        return bannerContent;
    }

    public void setBannerContent(String bannerContent) {
        this.bannerContent = bannerContent;
    }

    public String getContentUnit() {
        return contentUnit;
    }

    public void setContentUnit(String contentUnit) {
        this.contentUnit = contentUnit;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }
}
