/*
 * Parses raw search response bytes into a SearchResponse, wraps it in XISearchResultWrapper and
 * returns the wrapper as the SearchResultModel. Unlike the plain parser, it treats zero total hits
 * as a failure. Parse, wrapping and property errors are all rethrown as APINoHitsException.
 */
package com.selvimex.core.android.searchapi.xi;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.search.model.SearchResponse;
import com.selvimex.core.android.searchapi.xi.wrapper.XISearchResultWrapper;
import com.selvimex.core.android.util.JacksonMapper;

import java.io.IOException;

public class XIApiParserNumberLookup extends APIParser<SearchResultModel> {
    public XIApiParserNumberLookup() {
    }

    @Override
    public SearchResultModel parse(byte[] respData) throws APINoHitsException {
        try {
            SearchResponse searchResponse = JacksonMapper.getMapper().readValue(respData, SearchResponse.class);
            final XISearchResultWrapper xiSearchResultWrapper = new XISearchResultWrapper(searchResponse);

            // A response that parses but has zero total hits across the geo, yp and wp indexes
            // fails the same way as an unreadable one, with a message naming the geo search word.
            if (xiSearchResultWrapper.getTotalHits() == 0) {
                throw new APINoHitsException("No hits for " + searchResponse.getApiMetaData().getGeoSearchWord() + " found in geo or yp or wp index.");
            }

            return xiSearchResultWrapper;

        } catch (IOException | XIInvalidSearchResultException | MissingAPIPropertyException e) {
            // Building the wrapper or counting its hits can fail with
            // XIInvalidSearchResultException or MissingAPIPropertyException; both are wrapped the
            // same way as I/O errors.
            throw new APINoHitsException(e);
        }

    }
}
