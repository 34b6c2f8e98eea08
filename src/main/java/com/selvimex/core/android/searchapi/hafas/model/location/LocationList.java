/*
 * Holds a list of stop locations, parsed from JSON under the "StopLocation" key and persisted in
 * the LocationList table with a generated key. Parsed stops live in stopLocationArray, which has
 * no column. Once rows are stored, ORMLite exposes the StopLocation rows whose foreign key points
 * back to this list through the stopLocations collection.
 */
package com.selvimex.core.android.searchapi.hafas.model.location;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "LocationList")
public class LocationList{
	
	public static final String ID_FIELD_NAME = "locationList_id";
	@DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
	private long id;
	
	/**
	 * Filled by ORMLite on read from StopLocation rows whose locationList foreign column holds
	 * this id.
	 */
	@ForeignCollectionField(columnName = "StopLocations")
	private ForeignCollection<StopLocation> stopLocations;
	
	@DatabaseField
	private String marker;
	
	/**
	 * JSON-only field; on a list read back from the database it stays null.
	 */
	@JsonProperty("StopLocation")
	private StopLocation[] stopLocationArray;

    @JsonIgnore
	public long getId() {
		return id;
	}

    @JsonIgnore
    public ForeignCollection<StopLocation> getStopLocations() {
        return stopLocations;
    }

	/**
	 * Ignored by Jackson so that JSON input cannot set the collection of stored stops.
	 */
	@JsonIgnore
    public void setStopLocations(ForeignCollection<StopLocation> stopLocations) {
        this.stopLocations = stopLocations;
    }
    
    public StopLocation[] getStopLocationArray() {
        return stopLocationArray;
    }

    public void setStopLocationArray(StopLocation[] stopLocationArray) {
        this.stopLocationArray = stopLocationArray;
    }
	
	
}
