package com.selvimex.core.android.searchapi.infopage;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.YpFeature;

/**
 * Reply of the company info page API: the company as one business listing feature, in the form of
 * a search hit. A reply without a feature is a company the API does not know.
 */
public class InfopageResponse {

    private YpFeature feature;

    public YpFeature getFeature() {
        return feature;
    }

    public void setFeature(YpFeature feature) {
        this.feature = feature;
    }
}
