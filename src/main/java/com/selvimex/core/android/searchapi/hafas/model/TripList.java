/*
 * Holds a list of trips, read from JSON and stored in the triplist table. Parsed trips arrive in
 * tripArray under the "Trip" key, which has no column. Once rows exist, ORMLite exposes the stored
 * Trip rows through the foreign collection returned by getTrip.
 */
package com.selvimex.core.android.searchapi.hafas.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "triplist")
public class TripList {
    public static final String ID_FIELD_NAME = "triplist_id";
    
	@DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
	private long id;
	
	/**
	 * Filled by ORMLite from the Trip rows whose triplist foreign key holds this row's id.
	 */
	@ForeignCollectionField
	private ForeignCollection<Trip> trip;
	
	@DatabaseField
	private String marker;
	
	/**
	 * JSON-only; on a TripList loaded from the database this array stays null, and its trips must
	 * be read through getTrip instead.
	 */
	@JsonProperty("Trip")
	private Trip[] tripArray;
    
    @JsonIgnore
    public void setTrip(ForeignCollection<Trip> trip) {
        this.trip = trip;
    }

    @JsonIgnore
    public ForeignCollection<Trip> getTrip() {
        return trip;
    }

    @JsonIgnore
    public long getId() {
        return id;
    }
    
    public Trip[] getTripArray(){
    	return tripArray;
    }
    
    public void setTripArray(Trip[] trips){
    	tripArray = trips;
    }
}
