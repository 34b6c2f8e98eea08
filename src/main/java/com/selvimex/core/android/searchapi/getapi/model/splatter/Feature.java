package com.selvimex.core.android.searchapi.getapi.model.splatter;

import com.google.a.a.a_2;

import java.util.List;

/**
 * One company of a splatter search: its id, name, level and [longitude, latitude].
 */
public class Feature {

	@a_2
	private String id;

	@a_2
	private String companyName;

	@a_2
	private Integer level;

	@a_2
	private List<Double> coordinates;

	public String getId() {
		return id;
	}

	public String getCompanyName() {
		return companyName;
	}

	public Integer getLevel() {
		return level;
	}

	public List<Double> getCoordinates() {
		return coordinates;
	}
}
