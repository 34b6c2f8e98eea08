package com.selvimex.core.android.searchapi.getapi.model.splatter;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The company hits of a splatter search.
 */
public class Yp {

	@Expose
	private List<Feature> features;

	public List<Feature> getFeatures() {
		return features;
	}
}
