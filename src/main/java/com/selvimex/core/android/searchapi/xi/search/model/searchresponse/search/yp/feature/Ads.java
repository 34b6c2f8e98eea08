/*
 * A mutable holder for three independent ad arrays: search-word, category and product ads. Each
 * array is stored and returned by reference, with no copy.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.CategoryAd;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.ProdAd;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.SearchWordAd;

public class Ads {
    /**
     * Each array stays null until its setter is called, so callers need a null check before
     * iterating.
     */
    private SearchWordAd[] searchWordAds;
    private CategoryAd[] categoryAds;
    private ProdAd[] prodAds;

    public SearchWordAd[] getSearchWordAds() {
        return searchWordAds;
    }

    public void setSearchWordAds(SearchWordAd[] searchWordAds) {
        this.searchWordAds = searchWordAds;
    }

    public CategoryAd[] getCategoryAds() {
        return categoryAds;
    }

    public void setCategoryAds(CategoryAd[] categoryAds) {
        this.categoryAds = categoryAds;
    }

    public ProdAd[] getProdAds() {
        return prodAds;
    }

    public void setProdAds(ProdAd[] prodAds) {
        this.prodAds = prodAds;
    }
}
