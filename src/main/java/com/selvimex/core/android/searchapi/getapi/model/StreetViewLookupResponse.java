/*
 * Jackson-bound wrapper for a list of street-view lookup results, exposed as a SearchResultModel.
 * The list is filled by setter mapping, and unknown JSON keys are ignored.
 */
package com.selvimex.core.android.searchapi.getapi.model;

import com.selvimex.core.android.searchapi.Listing;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class StreetViewLookupResponse implements SearchResultModel {

	/**
	 * Stays null if the JSON has no matching key.
	 */
	private List<StreetViewResponseResult> streetViewResponseResult;

	public List<StreetViewResponseResult> getStreetViewResponseResult() {
		return streetViewResponseResult;
	}

	public void setStreetViewResponseResult(List<StreetViewResponseResult> streetViewResponseResult) {
		this.streetViewResponseResult = streetViewResponseResult;
	}

	@Override
	public int count() {
		return 0;
	}

	@Override
	public Listing getListing(int index) {
		return null;
	}

	@Override
	public int getTotalHits() {
		return 0;
	}

}
