/*
 * Deserializes a location service response body into a LocationServiceResponse with the shared
 * Jackson mapper, wrapping every Jackson or I/O failure in APINoHitsException. A null result from
 * the mapper is returned as is, not treated as no hits.
 */
package com.selvimex.core.android.searchapi.hafas;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.hafas.model.location.LocationServiceResponse;
import com.selvimex.core.android.util.JacksonMapper;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public class HafasLocationServiceResponseParser extends APIParser<LocationServiceResponse> {

	@Override
	public LocationServiceResponse parse(byte[] response) throws APINoHitsException {
		LocationServiceResponse lsResponse = null;
		try {
			lsResponse = JacksonMapper.getMapper().readValue(response, LocationServiceResponse.class);
		} catch (JsonParseException e) {
			throw new APINoHitsException(e);
		} catch (JsonMappingException e) {
			throw new APINoHitsException(e);
		} catch (IOException e) {
			throw new APINoHitsException(e);
		}
		
		// Is null when the body is the JSON literal null, so callers need their own null check.
		return lsResponse;
	}

}
