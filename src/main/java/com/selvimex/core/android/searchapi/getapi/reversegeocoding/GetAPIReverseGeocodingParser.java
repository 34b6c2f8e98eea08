/*
 * Parses a reverse geocoding response into the same GeocodingResponse model as forward geocoding,
 * by unwrapping GeocodingHolder then its search object. Malformed JSON, mapping errors, I/O errors
 * and a missing search object all surface as APINoHitsException.
 */
package com.selvimex.core.android.searchapi.getapi.reversegeocoding;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.getapi.model.GeocodingHolder;
import com.selvimex.core.android.searchapi.getapi.model.GeocodingResponse;
import com.selvimex.core.android.util.JacksonMapper;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public class GetAPIReverseGeocodingParser extends APIParser<GeocodingResponse> {

	@Override
	public GeocodingResponse parse(byte[] response)
			throws APINoHitsException {
		try {
			GeocodingHolder geocoding = JacksonMapper.getMapper().readValue(response,
					GeocodingHolder.class);
			// A null search object makes this chain throw a NullPointerException. The final catch
			// turns it into "no hits".
			return geocoding.getSearch().getGeocodingResponse();
		} catch (JsonParseException e) {
			throw new APINoHitsException(e);
		} catch (JsonMappingException e) {
			throw new APINoHitsException(e);
		} catch (IOException e) {
			throw new APINoHitsException(e);
		} catch (NullPointerException e) {
			throw new APINoHitsException(e);
		}
	}
}
