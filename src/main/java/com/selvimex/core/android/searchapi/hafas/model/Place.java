package com.selvimex.core.android.searchapi.hafas.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.selvimex.core.android.generic.LocationSource;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Where a leg starts or ends: a stop (its id is the API id) or a free point, with the time and date
 * the leg passes it. Only the annotated fields go to and from JSON, so the database id and the API
 * id ("id" in the response) don't clash.
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE,
        isGetterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE,
        fieldVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "hafas_place")
public class Place implements LocationSource {
    public static final String ID_FIELD_NAME = "place_id";
    public static final String LEG_ID_FIELD_NAME = "leg_id";
    public static final String ORIGIN_FIELD_NAME = "origin";
    public static final String API_ID_FIELD_NAME = "apiId";

    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private long id;

    @DatabaseField(foreign = true)
    private Leg leg;

    /**
     * True for the place a leg starts at, false for where it ends.
     */
    @DatabaseField(columnName = ORIGIN_FIELD_NAME)
    private boolean origin;

    @JsonProperty("id")
    @DatabaseField(columnName = API_ID_FIELD_NAME)
    private String apiId;

    @JsonProperty("name")
    @DatabaseField
    private String name;

    @JsonProperty("type")
    @DatabaseField
    private String type;

    /**
     * Coordinates stay the strings of the response; the LocationSource getters convert them.
     */
    @JsonProperty("lat")
    @DatabaseField
    private String lat;

    @JsonProperty("lon")
    @DatabaseField
    private String lon;

    /**
     * HH:mm and yyyy-MM-dd, in the time zone of the timetable.
     */
    @JsonProperty("time")
    @DatabaseField
    private String time;

    @JsonProperty("date")
    @DatabaseField
    private String date;

    public long getId() {
        return id;
    }

    public void setLeg(Leg leg) {
        this.leg = leg;
    }

    public boolean isOrigin() {
        return origin;
    }

    public void setOrigin(boolean origin) {
        this.origin = origin;
    }

    public String getApiId() {
        return apiId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    @Override
    public double getLatitude() {
        return NumberUtils.toDouble(lat, 0.);
    }

    @Override
    public double getLongitude() {
        return NumberUtils.toDouble(lon, 0.);
    }

    Place() {
    }
}
