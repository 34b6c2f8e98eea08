/*
 * Maps one departure both ways: Jackson fills it from a departure board reply, matching the plain
 * fields by their lower-case names, and ORMLite stores it in the departure table under its board.
 * The journey detail and geometry references are nested objects in JSON and foreign rows in the
 * database. Each is saved in its own table and linked by its id.
 */
package com.selvimex.core.android.searchapi.hafas.model.departureboard;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selvimex.core.android.searchapi.hafas.model.GeometryRef;
import com.selvimex.core.android.searchapi.hafas.model.JourneyDetailRef;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One departure of a board: the line, the stop it leaves (stopid), when, and towards which stop
 * (direction).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "departure")
public class Departure {
    /**
     * Column names are kept as constants so that queries on stop or direction can name the columns
     * without repeating the strings.
     */
    public static final String ID_FIELD_NAME = "departure_id";
    public static final String STOP_ID_FIELD_NAME = "stopid";
    public static final String DIRECTION_FIELD_NAME = "direction";

    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private long id;

    /**
     * Without foreignAutoRefresh, a departure read back holds a board with only its id set.
     */
    @DatabaseField(foreign = true)
    private DepartureBoard departureBoard;

    @DatabaseField
    private String name;

    @DatabaseField
    private String type;

    @DatabaseField
    private String local;

    @DatabaseField(columnName = STOP_ID_FIELD_NAME)
    private String stopid;

    @DatabaseField
    private String stop;

    @DatabaseField
    private String time;

    @DatabaseField
    private String date;

    @DatabaseField(columnName = DIRECTION_FIELD_NAME)
    private String direction;

    /**
     * The departure row keeps only the reference's id; the other fields of the reference live in
     * their own table and are loaded back when the departure is read.
     */
    @JsonProperty("JourneyDetailRef")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private JourneyDetailRef journeyDetailRef;

    @JsonProperty("GeometryRef")
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private GeometryRef geometryRef;

    /**
     * Hidden from JSON, so a reply can't set the generated id.
     */
    @JsonIgnore
    public long getId() {
        return id;
    }

    @JsonIgnore
    public void setDepartureBoard(DepartureBoard departureBoard) {
        this.departureBoard = departureBoard;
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

    public String getStopid() {
        return stopid;
    }

    public String getStop() {
        return stop;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getDirection() {
        return direction;
    }

    public JourneyDetailRef getJourneyDetailRef() {
        return journeyDetailRef;
    }

    public void setJourneyDetailRef(JourneyDetailRef journeyDetailRef) {
        this.journeyDetailRef = journeyDetailRef;
    }

    public GeometryRef getGeometryRef() {
        return geometryRef;
    }

    public void setGeometryRef(GeometryRef geometryRef) {
        this.geometryRef = geometryRef;
    }

    Departure() {
    }
}
