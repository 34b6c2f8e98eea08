/*
 * Turns SearchAdParams into an AdRequest with the base URL, the content-unit id, the category as
 * "cat", the search word as "sw1", optional "lat" and "lon", and a fixed "encoding" of utf-8.
 */
package com.selvimex.core.android.ads;

import com.altetra.android.display.AdRequest;
import com.selvimex.core.android.ads.params.SearchAdParams;

import org.apache.commons.lang3.StringUtils;

public class SearchRequestBuilder {
    /**
     * Created once per instance and shared by build and addLocation, both of which must set values
     * before builder.build() runs.
     */
    private AdRequest.Builder builder;

    public SearchRequestBuilder() {
        builder = new AdRequest.Builder();
    }

    public AdRequest build(SearchAdParams params) {
        builder.setBaseUrl(params.getBaseUrl());
        builder.setContentUnitId(params.getContentUnit());
        builder.set("cat", params.getCategory());
        builder.set("sw1", params.getSearchWord());
        addLocation(params);
        builder.set("encoding", "utf-8");
        return builder.build();
    }

    // Location is only sent when both coordinates are present
    private void addLocation(SearchAdParams params) {
        // isAnyBlank counts null, empty and whitespace-only as blank, so a null Location leaves
        // both values null and no coordinates are set.
        if(!StringUtils.isAnyBlank(new CharSequence[]{params.getLatitude(), params.getLongitude()})) {
            builder.set("lat", params.getLatitude());
            builder.set("lon", params.getLongitude());
        }
    }
}
