/*
 * Receives ad clicks with the selvimex id, the adapter's start time and the ad type.
 */
package com.selvimex.core.android.search.adapter;

import com.selvimex.core.android.searchapi.generic.model.company.EbusinessAd;

public interface EbusinessAdListener {
    void onAdClicked(String selvimexId, long startTime, EbusinessAd.AdType type);
}
