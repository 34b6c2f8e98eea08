/*
 * Parses raw offer ad response bytes into an OfferAdResult with the shared Jackson mapper. Every
 * read failure becomes APINoHitsException, so callers handle bad data the same way as an empty
 * result.
 */
package com.selvimex.core.android.searchapi.xi;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAdResult;
import com.selvimex.core.android.util.JacksonMapper;
import com.fasterxml.jackson.core.JsonParseException;

import java.io.IOException;

public class OfferAdAPIParser extends APIParser<OfferAdResult> {
    @Override
    public OfferAdResult parse(byte[] respData) throws APINoHitsException {
        try {
            return JacksonMapper.getMapper().readValue(respData, OfferAdResult.class);
        } catch (JsonParseException jpe) {
            throw new APINoHitsException(jpe);
        } catch (IOException e) {
            throw new APINoHitsException(e);
        }
    }
}
