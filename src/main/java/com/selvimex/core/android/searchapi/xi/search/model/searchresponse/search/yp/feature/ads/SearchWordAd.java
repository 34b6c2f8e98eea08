/*
 * Holds one text ad tied to a search word: the word, its description, two addresses, link text,
 * and an image with alternative text. CategoryAd extends this class without adding fields, so any
 * change here changes both ad kinds.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads;

/**
 * A text ad bought for a search word.
 */
public class SearchWordAd {

    private String searchWord;
    private String description;
    /**
     * url and fullUrl are kept apart; nothing here derives one from the other.
     */
    private String url;
    private String linkText;
    /**
     * imageAltText belongs with imageUrl, yet each is set on its own, so either can be null
     * without the other.
     */
    private String imageUrl;
    private String imageAltText;
    private String fullUrl;

    public String getSearchWord() {
        return searchWord;
    }

    public void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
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

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }
}
