package com.selvimex.core.android.searchapi.getapi.model.splatter;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * One company of a splatter search: its id, name, level and [longitude, latitude].
 */
public class Feature {

	@Expose
	private String id;

	@Expose
	private String companyName;

	@Expose
	private Integer level;

	@Expose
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
