/*
 * Reads a response body into a person info-page model and reports every failure as an
 * APINoHitsException, so callers handle a single error type for both unreadable data and results
 * that hold no person.
 */
package com.selvimex.core.android.searchapi.partnerapi3;

import com.selvimex.core.android.util.JacksonMapper;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.searchapi.partnerapi3.model.person.basic.PersonInfopageResponse;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public class PartnerAPI3ParserPerson extends APIParser<SearchResultModel> {

	@Override
	public PersonInfopageResponse parse(byte[] response) throws APINoHitsException {
		try {
			PersonInfopageResponse r = JacksonMapper.getMapper().readValue(response, PersonInfopageResponse.class);

			// A response that maps cleanly but has no feature counts as an empty result rather
			// than a person.
			if(r.getFeature() == null) {
				throw new APINoHitsException("No hits found in WP");
			}

			return r;
		} catch(JsonParseException e) {
			throw new APINoHitsException(e);
		} catch(JsonMappingException e) {
			throw new APINoHitsException(e);
		} catch(IOException e) {
			throw new APINoHitsException(e);
		}
	}

}
