/*
 * Deserializes raw search response bytes into a SearchResponse with the shared Jackson mapper and
 * returns it without checking hit counts, so a result with zero hits still parses. Any read or
 * mapping failure becomes APINoHitsException.
 */
package com.selvimex.core.android.searchapi.xi;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.xi.search.model.SearchResponse;
import com.selvimex.core.android.util.JacksonMapper;

import java.io.IOException;

public class XIApiParser extends APIParser<SearchResponse> {
    public XIApiParser() {
    }
    
    @Override
    public SearchResponse parse(byte[] respData) throws APINoHitsException {
        try {
            SearchResponse searchResponse = JacksonMapper.getMapper().readValue(respData, SearchResponse.class);
            return searchResponse;

        } catch (IOException ioe) {
            throw new APINoHitsException(ioe);
        }
    }
}
