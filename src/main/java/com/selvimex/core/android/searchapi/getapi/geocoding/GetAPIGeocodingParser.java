/*
 * Turns the raw bytes of a geocoding response into a GeocodingResponse. Jackson maps the JSON onto
 * a GeocodingHolder, and the response is then taken from its search object. Any failure to read or
 * unwrap the payload is reported to callers as APINoHitsException, so they handle a single "no
 * hits" case.
 */
package com.selvimex.core.android.searchapi.getapi.geocoding;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.getapi.model.GeocodingHolder;
import com.selvimex.core.android.searchapi.getapi.model.GeocodingResponse;
import com.selvimex.core.android.util.JacksonMapper;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public class GetAPIGeocodingParser extends APIParser<GeocodingResponse> {

	@Override
	public GeocodingResponse parse(byte[] response) 
			throws APINoHitsException {
		try {
			// The byte array is read directly by the shared mapper, so character decoding is left
			// to Jackson.
			GeocodingHolder geocoding = JacksonMapper.getMapper().readValue(response, GeocodingHolder.class);
			// If the JSON has no search object, getSearch() returns null and this chain throws a
			// NullPointerException. The last catch turns that into "no hits".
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
