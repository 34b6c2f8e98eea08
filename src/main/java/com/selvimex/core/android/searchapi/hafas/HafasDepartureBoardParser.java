/*
 * Deserializes a departure board response body into a DepartureBoardResponse with the shared
 * Jackson mapper, wrapping every Jackson or I/O failure in APINoHitsException. Unlike the street
 * view parser, it returns a null result unchanged, so callers must check for null themselves.
 */
package com.selvimex.core.android.searchapi.hafas;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoardResponse;
import com.selvimex.core.android.util.JacksonMapper;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public class HafasDepartureBoardParser extends APIParser<DepartureBoardResponse> {

	@Override
	public DepartureBoardResponse parse(byte[] response)
			throws APINoHitsException {
		DepartureBoardResponse result = null;
		try {
			result = JacksonMapper.getMapper().readValue(response, DepartureBoardResponse.class);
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
