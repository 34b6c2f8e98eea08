/*
 * Jackson-bound address record for one geocoding hit, exposed through the Listing interface. Its
 * string fields and MapCoordinate objects are filled from JSON by setter mapping, and unknown JSON
 * keys are ignored. getWaypoint turns the placement coordinate into a RouteWaypoint for routing.
 */
package com.selvimex.core.android.searchapi.getapi.model;

import com.selvimex.core.android.searchapi.Listing;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Location implements Listing {

	private String addressId;
	private String locationType;
	private String roadname;
	private String housenumber;
	private String placename;
	private String zip;
	private String postarea;
	private String city;
	private String municipality;
	private String country;
	private MapCoordinate placementCoordinate;
	private MapCoordinate accessRoadCoordinate;
	private BoundingRectangle boundingRectangle;

	public String getAddressId() {
		return addressId;
	}

	public void setAddressId(String addressId) {
		this.addressId = addressId;
	}

	public String getLocationType() {
		return locationType;
	}

	public void setLocationType(String locationType) {
		this.locationType = locationType;
	}

	public String getRoadname() {
		return roadname;
	}

	public void setRoadname(String roadname) {
		this.roadname = roadname;
	}

	public String getHousenumber() {
		return housenumber;
	}

	public void setHousenumber(String housenumber) {
		this.housenumber = housenumber;
	}

	public String getPlacename() {
		return placename;
	}

	public void setPlacename(String placename) {
		this.placename = placename;
	}

	public String getZip() {
		return zip;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public String getPostarea() {
		return postarea;
	}

	public void setPostarea(String postarea) {
		this.postarea = postarea;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getMunicipality() {
		return municipality;
	}

	public void setMunicipality(String municipality) {
		this.municipality = municipality;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public MapCoordinate getPlacementCoordinate() {
		return placementCoordinate;
	}

	public void setPlacementCoordinate(MapCoordinate placementCoordinate) {
		this.placementCoordinate = placementCoordinate;
	}

	public MapCoordinate getAccessRoadCoordinate() {
		return accessRoadCoordinate;
	}

	public void setAccessRoadCoordinate(MapCoordinate accessRoadCoordinate) {
		this.accessRoadCoordinate = accessRoadCoordinate;
	}

	public BoundingRectangle getBoundingRectangle() {
		return boundingRectangle;
	}

	public void setBoundingRectangle(BoundingRectangle boundingRectangle) {
		this.boundingRectangle = boundingRectangle;
	}
	
	@Override
	public String getId() {
		return addressId;
	}

	/**
	 * x is read as latitude and y as longitude. For example, x "59.91" and y "10.75" give
	 * RouteWaypoint(59.91, 10.75). A missing placementCoordinate causes a NullPointerException,
	 * and non-numeric text causes a NumberFormatException. Neither exception is caught here.
	 */
	public RouteWaypoint getWaypoint() {
		double latitude = Double.parseDouble(placementCoordinate.getX());
		double longitude = Double.parseDouble(placementCoordinate.getY());
		
		return new RouteWaypoint(latitude, longitude);
	}
}
