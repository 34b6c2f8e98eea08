/*
 * Deserializes a trip search response body into a TripResponse with the shared Jackson mapper.
 * Every Jackson or I/O failure becomes APINoHitsException, and a null result is returned
 * unchanged.
 */
package com.selvimex.core.android.searchapi.hafas;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.hafas.model.TripResponse;
import com.selvimex.core.android.util.JacksonMapper;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public class HafasTripParser extends APIParser<TripResponse> {

	@Override
	public TripResponse parse(byte[] response) throws APINoHitsException {
		TripResponse result = null;
		try {
			result = JacksonMapper.getMapper().readValue(response, TripResponse.class);
		} catch (JsonParseException e) {
			throw new APINoHitsException(e);
		} catch (JsonMappingException e) {
			throw new APINoHitsException(e);
		} catch (IOException e) {
			throw new APINoHitsException(e);
		}

		// Is null when the body is the JSON literal null.
		return result;
	}
}
