/*
 * Stores a departure board, filled from JSON under the "Departure" key and kept in the
 * departureBoard table with a generated key. Parsed departures sit in departureArray, which has no
 * column. Stored Departure rows are reached through the ORMLite foreign collection, which is
 * filled only on boards read back from the database.
 */
package com.selvimex.core.android.searchapi.hafas.model.departureboard;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "departureBoard")
public class DepartureBoard {

    public static final String ID_FIELD_NAME = "departureBoard_id";

    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
	private long id;
    
	/**
	 * Populated by ORMLite from Departure rows that reference this board; it is null on a board
	 * built only from JSON.
	 */
	@ForeignCollectionField(columnName = "departures")
	private ForeignCollection<Departure> departures;
    
	@DatabaseField
	private String marker;
	
	/**
	 * Has no database column, so a board loaded from the table returns null from
	 * getDepartureArray.
	 */
	@JsonProperty("Departure")
	private Departure[] departureArray;

    @JsonIgnore
    public long getId() {
        return id;
    }

    public Departure[] getDepartureArray() {
        return departureArray;
    }

    public void setDepartureArray(Departure[] departureArray) {
        this.departureArray = departureArray;
    }

	/**
	 * Hidden from JSON so only database code can replace the collection of stored departures.
	 */
	@JsonIgnore
    public void setDepartures(ForeignCollection<Departure> departures) {
        this.departures = departures;
    }

    @JsonIgnore
    public ForeignCollection<Departure> getDepartures() {
        return departures;
    }
	
}
