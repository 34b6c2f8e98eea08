/*
 * Represents one trip as it is parsed from JSON and as it is stored in the trip table. From JSON
 * its legs arrive inside a LegList, which has no column and so exists only on parsed objects. In
 * the database the row links to its parent TripList through a foreign key and reaches its Leg rows
 * through a foreign collection. The idx column holds a position value that callers set through
 * setIdx.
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
@DatabaseTable(tableName = "trip")
public class Trip{
    public static final String ID_FIELD_NAME = "trip_id";
    public static final String TRIPLIST_ID_FIELD_NAME = "triplist_id";
    public static final String IDX_FIELD_NAME = "idx";
    
	@DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
	private long id;
	
	/**
	 * With no columnName, ORMLite names the foreign column "triplist_id", the same as
	 * TRIPLIST_ID_FIELD_NAME. foreignAutoRefresh makes reading a Trip also query its TripList row.
	 */
	@DatabaseField(foreign = true, foreignAutoRefresh = true)
	private TripList triplist;
	
	/**
	 * ORMLite fills this when a Trip is read, from the Leg rows whose foreign field points to this
	 * trip.
	 */
	@ForeignCollectionField
	private ForeignCollection<Leg> legs;
	
	@DatabaseField(columnName = IDX_FIELD_NAME)
	private int idx;
	
	/**
	 * The only field filled from the "LegList" JSON key; it has no database column, so it is null
	 * on a Trip read back from the database.
	 */
	@JsonProperty("LegList")
	private LegList legList;

	@JsonIgnore
	public long getId() {
		return id;
	}

	/**
	 * Excluded from JSON so that only database code sets the parent link.
	 */
	@JsonIgnore
    public void setTriplist(TripList triplist) {
        this.triplist = triplist;
    }

	@JsonIgnore
    public ForeignCollection<Leg> getLegs() {
        return legs;
    }

	@JsonIgnore
	public int getIdx() {
		return idx;
	}

	@JsonIgnore
	public void setIdx(int idx) {
		this.idx = idx;
	}
    
    public LegList getLegList() {
        return legList;
    }

    public void setLegList(LegList legList) {
        this.legList = legList;
    }
	
}
