/*
 * Turns a suggest API response body into a SuggestResponse using the shared Jackson mapper, and
 * reports any read failure as APINoHitsException.
 */
package com.selvimex.core.android.searchapi.suggest;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.suggest.model.SuggestResponse;
import com.selvimex.core.android.util.JacksonMapper;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public class SuggestResponseParser extends APIParser<SuggestResponse> {

    public SuggestResponseParser() {}

    public static final String TAG = "CORE_REVIEW_RESPONSE_PARSER";

    /**
     * Any failure (malformed JSON, JSON that does not fit SuggestResponse, or another I/O error)
     * is logged at debug level under TAG and rethrown as APINoHitsException with the cause kept,
     * so callers treat it like a result with no hits. The two Jackson catches come before
     * IOException because both are its subclasses.
     */
    @Override
    public SuggestResponse parse(byte[] responseBody) throws APINoHitsException {
        SuggestResponse response;
        try {
            response = JacksonMapper.getMapper().readValue(responseBody, SuggestResponse.class);
        } catch (JsonParseException e) {
            SelvimexLog.debug(TAG, e.getMessage());
            throw new APINoHitsException(e);
        } catch (JsonMappingException e) {
            SelvimexLog.debug(TAG, e.getMessage());
            throw new APINoHitsException(e);
        } catch (IOException e) {
            SelvimexLog.debug(TAG, e.getMessage());
            throw new APINoHitsException(e);
        }
        return response;
    }
}
