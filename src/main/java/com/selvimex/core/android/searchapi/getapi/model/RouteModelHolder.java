/*
 * Jackson model for one route result. @JsonProperty maps the hyphenated JSON keys onto the Java
 * fields, and unknown keys are ignored. The boxed Integer fields and the array stay null when
 * their keys are missing, so readers must check for null before unboxing or iterating.
 */
package com.selvimex.core.android.searchapi.getapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class RouteModelHolder {
	
	/**
	 * The JSON name "total-length" is what binds this field. The accessor names come from the
	 * field name.
	 */
	@JsonProperty("total-length")
	private Integer totalLenght;
	
	@JsonProperty("total-duration")
	private Integer totalDuration;
	
	@JsonProperty("route-instructions")
	private RouteInstructions[] routeInstructions;
	
	@JsonProperty("route-geometries")
	private RouteGeometries routeGeometries;

	public Integer getTotalLenght() {
		return totalLenght;
	}

	public void setTotalLenght(Integer totalLenght) {
		this.totalLenght = totalLenght;
	}

	public Integer getTotalDuration() {
		return totalDuration;
	}

	public void setTotalDuration(Integer totalDuration) {
		this.totalDuration = totalDuration;
	}

	public RouteInstructions[] getRouteInstructions() {
		return routeInstructions;
	}

	public void setRouteInstructions(RouteInstructions[] routeInstructions) {
		this.routeInstructions = routeInstructions;
	}

	public RouteGeometries getRouteGeometries() {
		return routeGeometries;
	}

	public void setRouteGeometries(RouteGeometries routeGeometries) {
		this.routeGeometries = routeGeometries;
	}
}
