package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads;

/**
 * A text ad bought for a category; it carries the same fields as a search-word ad.
 */
public class CategoryAd extends SearchWordAd {
}
