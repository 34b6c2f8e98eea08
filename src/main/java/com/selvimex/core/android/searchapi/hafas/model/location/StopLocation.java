/*
 * Describes one stop, parsed from JSON and stored in the StopLocation table, and serves as a
 * LocationSource. Coordinates are kept as the strings they arrive in and are turned into doubles
 * only when getLatitude or getLongitude is called. The database row has its own generated key,
 * while the stop's own id string is stored separately in the stopLocation_id column.
 */
package com.selvimex.core.android.searchapi.hafas.model.location;

import com.selvimex.core.android.generic.LocationSource;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang3.math.NumberUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "StopLocation")
public class StopLocation implements LocationSource {
	
	public static final String LATITUDE_FIELD_NAME = "lat";
	public static final String LONGITUDE_FIELD_NAME = "lon";
	public static final String STOP_NAME_FIELD_NAME = "name";
	public static final String ID_FIELD_NAME = "stopLocation_id";
	public static final String LOCATION_LIST_ID_FIELD_NAME = "locationList_id";

    // Generated row id; the station id is kept in its own column
    @DatabaseField(columnName = "_ID", generatedId = true)
	private long rowId;
	
	/**
	 * Reached through getId and setId, so a JSON "id" property binds here, not to the generated
	 * row key.
	 */
	@DatabaseField(columnName = ID_FIELD_NAME)
	private String stationId;
	
	/**
	 * ORMLite's default foreign column name here is "locationList_id", which matches
	 * LOCATION_LIST_ID_FIELD_NAME. Auto-refresh loads the parent list each time a stop is read.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)	
	private LocationList locationList;
	
	@DatabaseField(columnName = STOP_NAME_FIELD_NAME)
	private String name;
	
	@DatabaseField(columnName = LATITUDE_FIELD_NAME)
	private String lat;
	
	@DatabaseField(columnName = LONGITUDE_FIELD_NAME)
	private String lon;
	
	

	public String getId() {
		return stationId;
	}

	public void setId(String id) {
		this.stationId = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	@JsonIgnore
    public void setLocationList(LocationList locationList) {
        this.locationList = locationList;
    }

	@Override
	public double getLatitude() {
		return NumberUtils.toDouble(lat, 0.);
	}

	/**
	 * Same rule as getLatitude: an unparsable or null lon yields 0.0.
	 */
	@Override
	public double getLongitude() {
		return NumberUtils.toDouble(lon, 0.);
	}
	
}
