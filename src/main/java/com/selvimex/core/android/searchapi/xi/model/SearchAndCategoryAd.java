/*
 * ORMLite-mapped search or category ad that also serves as an EbusinessAd for display. wrap copies
 * a SearchWordAd's text and link fields into a new unsaved row. Before it is inserted, the caller
 * must attach a Company and a CoreSearchResult, because both foreign columns are non-null. Jackson
 * skips the id and both foreign links, and isCategoryAdValid decides whether an ad has content to
 * show.
 */
package com.selvimex.core.android.searchapi.xi.model;

import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.company.EbusinessAd;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.SearchWordAd;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "search_and_category_ad")
public class SearchAndCategoryAd implements EbusinessAd {

    public static final String ID_FIELD_NAME = "search_and_category_ad_id";

    public static final String COMPANY_ID = "company_id";

    public static final String SEARCH_RESULT_ID = "core_search_result_id";

    /**
     * Generated by the database on insert; it stays 0 on objects built by wrap until they are
     * saved.
     */
    @DatabaseField(generatedId = true, columnName = ID_FIELD_NAME)
    private long id;

    @DatabaseField
    private String description;

    @DatabaseField
    private String url;

    @DatabaseField
    private String linkText;

    @DatabaseField
    private String imageUrl;

    @DatabaseField
    private String imageAltText;

    @DatabaseField
    private String searchWord;

    @DatabaseField
    private String fullUrl;

    /**
     * Stored as the company's id in company_id; because canBeNull is false, the row cannot be
     * inserted without it.
     */
    @JsonIgnore
    @DatabaseField(canBeNull = false, columnName = COMPANY_ID, foreign = true)
    private Company company;

    /**
     * Links the ad to the search result it came from; like company, it is required before insert.
     */
    @JsonIgnore
    @DatabaseField(canBeNull = false, columnName = SEARCH_RESULT_ID, foreign = true)
    private CoreSearchResult searchResult;

    @JsonIgnore
    public long getId() {
        return id;
    }

    @JsonIgnore
    public void setCompany(Company company) {

        this.company = company;
    }

    @JsonIgnore
    public void setSearchResult(CoreSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageAltText() {
        return imageAltText;
    }

    public void setImageAltText(String imageAltText) {
        this.imageAltText = imageAltText;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public String getUrl() {
        return StringUtils.isNotBlank(url) ? (url.startsWith("http") ? url : "http://" + url) : "";
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLinkText() {
        return linkText;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    @Override
    public String getTitle() {
        // The search word doubles as the display title.
        return getSearchWord();
    }

    @Override
    public String getImageFullUrl() {
        // Returns fullUrl, not imageUrl, as the image's full url.
        return fullUrl;
    }

    /**
     * sa must not be null. The id, company and search result are left unset.
     */
    public static SearchAndCategoryAd wrap(SearchWordAd sa) {
        SearchAndCategoryAd result = new SearchAndCategoryAd();
        result.setSearchWord(sa.getSearchWord());
        result.setDescription(sa.getDescription());
        result.setUrl(sa.getUrl());
        result.setLinkText(sa.getLinkText());
        result.setImageUrl(sa.getImageUrl());
        result.setImageAltText(sa.getImageAltText());
        result.setFullUrl(sa.getFullUrl());

        return result;
    }

    /**
     * A null ad never passes. Otherwise the ad passes when isNotBlank holds for its description or its
     * full image url; url, image url and search word are not looked at.
     */
    public static boolean isCategoryAdValid(SearchAndCategoryAd ad) {
        return (ad != null && (StringUtils.isNotBlank(ad.getDescription())
                || StringUtils.isNotBlank(ad.getImageFullUrl())));
    }
}
