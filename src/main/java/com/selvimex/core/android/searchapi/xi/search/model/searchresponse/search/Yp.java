package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search;

import com.selvimex.core.android.searchapi.xi.ActiveSearchResult;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.YpFeature;
import java.util.List;

/**
 * Yellow-page (company) part of a search. hits counts the features of this page, totalHits all
 * matches; searchType, searchCategory and districtCode are logged with the search.
 */
public class Yp implements ActiveSearchResult<YpFeature> {

    private List<YpFeature> features;
    private int hits;
    private int totalHits;
    private String searchType;
    private String searchCategory;
    private String districtCode;

    public List<YpFeature> getFeatures() {
        return features;
    }

    public void setFeatures(List<YpFeature> features) {
        this.features = features;
    }

    @Override
    public int getHits() {
        return hits;
    }

    public void setHits(int hits) {
        this.hits = hits;
    }

    @Override
    public int getTotalHits() {
        return totalHits;
    }

    public void setTotalHits(int totalHits) {
        this.totalHits = totalHits;
    }

    public String getSearchType() {
        return searchType;
    }

    public void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public String getSearchCategory() {
        return searchCategory;
    }

    public void setSearchCategory(String searchCategory) {
        this.searchCategory = searchCategory;
    }

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    /**
     * The same list as getFeatures, null until features is set.
     */
    @Override
    public List<YpFeature> getListing() {
        return features;
    }
}
