/*
 * Maps one trip leg both ways: Jackson fills it from a trip reply, and ORMLite stores it in the
 * leg table under its trip. Origin, destination and notes come only from JSON and have no column
 * here, so they are saved as rows of their own tables. A leg read back from the database reaches
 * its places through the places collection instead.
 */
package com.selvimex.core.android.searchapi.hafas.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One leg of a trip. Origin, destination and notes arrive in the JSON and are stored in their own
 * tables; stored places are read back through the places collection.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "leg")
public class Leg {
    public static final String ID_FIELD_NAME = "leg_id";
    public static final String TRIP_ID_FIELD_NAME = "trip_id";
    public static final String IDX_FIELD_NAME = "idx";

    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private long id;

    /**
     * Because foreignAutoRefresh is set, reading a leg also loads the fields of its trip.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Trip trip;

    /**
     * Position of the leg in its trip, from 0, as the response numbers it.
     */
    @DatabaseField(columnName = IDX_FIELD_NAME)
    private int idx;

    @DatabaseField
    private String name;

    @DatabaseField
    private String type;

    @DatabaseField
    private String local;

    @DatabaseField
    private String direction;

    /**
     * ORMLite fills this with the hafas_place rows whose leg points at this leg; on a leg built
     * from JSON it stays null, since the getter is hidden from Jackson.
     */
    @ForeignCollectionField
    private ForeignCollection<Place> places;

    @JsonProperty("Origin")
    private Place origin;

    @JsonProperty("Destination")
    private Place destination;

    @JsonProperty("Notes")
    private Notes noteHolder;

    /**
     * Hidden from JSON, so the generated database id is neither read from a reply nor written to
     * one.
     */
    @JsonIgnore
    public long getId() {
        return id;
    }

    @JsonIgnore
    public void setTrip(Trip trip) {
        this.trip = trip;
    }

    public int getIdx() {
        return idx;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getLocal() {
        return local;
    }

    public String getDirection() {
        return direction;
    }

    @JsonIgnore
    public ForeignCollection<Place> getPlaces() {
        return places;
    }

    public Place getOrigin() {
        return origin;
    }

    public Place getDestination() {
        return destination;
    }

    public Notes getNoteHolder() {
        return noteHolder;
    }

    Leg() {
    }
}
