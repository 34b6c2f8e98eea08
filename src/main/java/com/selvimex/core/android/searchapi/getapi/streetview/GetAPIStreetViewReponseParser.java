/*
 * Turns a raw response body into a StreetViewLookupResponse by reading it with the shared Jackson
 * mapper as a JSON array of StreetViewResponseResult items. Jackson, I/O and null-pointer failures
 * during reading are all rethrown as APINoHitsException, so callers get one exception type whether
 * the data was malformed or absent. A null list is also reported as no hits, while an empty array
 * is passed on as an empty result.
 */
package com.selvimex.core.android.searchapi.getapi.streetview;

import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.APIParser;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewLookupResponse;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewResponseResult;
import com.selvimex.core.android.util.JacksonMapper;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;
import java.util.List;

public class GetAPIStreetViewReponseParser extends APIParser<StreetViewLookupResponse> {

	@Override
	public StreetViewLookupResponse parse(byte[] response) throws APINoHitsException
	{
		List<StreetViewResponseResult> itemList = null;
		try {
			// The anonymous TypeReference subclass keeps the generic element type, so Jackson
			// builds StreetViewResponseResult objects instead of plain maps.
			itemList = JacksonMapper.getMapper().readValue(response, new TypeReference<List<StreetViewResponseResult>>() {});
		} catch (JsonParseException e) {
			throw new APINoHitsException(e);
		} catch (JsonMappingException e) {
			throw new APINoHitsException(e);
		} catch (IOException e) {
			throw new APINoHitsException(e);
		} catch (NullPointerException e) {
			throw new APINoHitsException(e);
		}
		
		// A body that is the JSON literal null makes readValue return null, and that case is
		// rejected here.
		if (itemList == null ) {
			throw new APINoHitsException("Street view response is null");
		}
		
		StreetViewLookupResponse streetViewLookupResponse = new StreetViewLookupResponse();		
		streetViewLookupResponse.setStreetViewResponseResult(itemList);

		return streetViewLookupResponse;
	}
}
