package com.selvimex.core.android.searchapi.getapi.model.splatter;

import com.google.a.a.a_2;

import java.util.List;

/**
 * The company hits of a splatter search.
 */
public class Yp {

	@a_2
	private List<Feature> features;

	public List<Feature> getFeatures() {
		return features;
	}
}
