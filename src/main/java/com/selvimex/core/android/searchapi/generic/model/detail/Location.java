/*
 * Defines an ORMLite row for a coordinate with a type, a use and a front-door string. Its two
 * static helpers work on LocationRealm: one converts valid coordinates to an
 * android.location.Location, and the other tests whether the use is "route".
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.util.StringHelper;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite row for a coordinate tied to an Selvimex id. The static helpers below take LocationRealm,
 * not this class.
 */
@DatabaseTable(tableName = "ip_location")
public class Location {


    /**
     * Column names for the table. USE_FIELD_NAME is "use", and ROUTE_LOCATION_USE_FIELD_VALUE is
     * the value compared against that field.
     */
    public static final String SELVIMEX_ID_FIELD_NAME = "selvimex_id";

    public static final String TYPE_FIELD_NAME = "type";

    public static final String LATITUDE_FIELD_NAME = "latitude";

    public static final String LONGITUDE_FIELD_NAME = "longitude";

    public static final String USE_FIELD_NAME = "use";

    public static final String FRONT_DOOR_FIELD_NAME = "frontdoor";

    public static final String ROUTE_LOCATION_USE_FIELD_VALUE = "route";


    /**
     * Generated by ORMLite on insert, and it stays 0 on an unsaved instance.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField(columnName = SELVIMEX_ID_FIELD_NAME)
    private String selvimexId;

    @DatabaseField(columnName = TYPE_FIELD_NAME)
    private String type;

    @DatabaseField(columnName = USE_FIELD_NAME)
    private String use;

    @DatabaseField(columnName = LATITUDE_FIELD_NAME)
    private double latitude;

    @DatabaseField(columnName = LONGITUDE_FIELD_NAME)
    private double longitude;

    @DatabaseField(columnName = FRONT_DOOR_FIELD_NAME)
    private String frontDoor;

    /**
     * ORMLite needs a no-argument constructor to build rows when it reads them.
     */
    public Location() {

    }

    /**
     * Leaves frontDoor null and id 0. Set frontDoor separately if it is needed.
     */
    public Location(String selvimexId, String type, String use, double latitude, double longitude) {
        this.selvimexId = selvimexId;
        this.type = type;
        this.use = use;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public long getId() {
        return id;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getSelvimexId() {
        return selvimexId;
    }

    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUse() {
        return use;
    }

    public void setUse(String use) {
        this.use = use;
    }

    public String getFrontDoor() {
        return frontDoor;
    }

    public void setFrontDoor(String frontDoor) {
        this.frontDoor = frontDoor;
    }

    /**
     * Returns null unless LocationUtils.hasValidCoordinates accepts the input. The result carries
     * only latitude and longitude, under the provider name "SELVIMEX_API_PROVIDER". The return type
     * is fully qualified because this class is also named Location.
     */
    public static android.location.Location wrapGenericLocationToAndroidLocation(LocationRealm location) {
        if (LocationUtils.hasValidCoordinates(location)) {
            android.location.Location loc = new android.location.Location("SELVIMEX_API_PROVIDER");
            loc.setLatitude(location.getLatitude());
            loc.setLongitude(location.getLongitude());
            return loc;
        }
        return null;
    }

    /**
     * location must be non-null, since getUse() is called on it. The result is true when its use
     * equals "route" according to StringHelper.isEqual.
     */
    public static boolean isRouteLocation(LocationRealm location) {
        return StringHelper.isEqual(ROUTE_LOCATION_USE_FIELD_VALUE, location.getUse());
    }

}
