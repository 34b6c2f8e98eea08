package com.selvimex.core.android.searchapi;

import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;

/**
 * Told by a BaseAPILookup, on the main thread, when its lookup has finished or when the
 * requested item was not in the cache.
 */
public interface APILookupCallbackInterface {

    void lookupComplete(BaseAPILookup<? extends SearchResultModel> lookup);

    void onItemNotFoundInCache();
}
