/*
 * Formats an address Location for display and passes start and end addresses between screens as
 * Intent string extras. The two address lines are built separately and joined by
 * getLocationInfoAsString, which is also what the write methods store, so reading an extra back
 * yields that text, not a Location. The access-road coordinate is turned into a Waypoint by
 * parsing its string x and y.
 */
package com.selvimex.core.android.searchapi.getapi;

import android.content.Intent;

import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.Location;
import com.selvimex.core.android.searchapi.getapi.model.MapCoordinate;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.StringHelper;

public class LocationModelGUIWrapper {

    private Location mLocation;

    /**
     * Keys under which the write and read methods store and fetch the formatted address strings.
     */
    public static final String START_LOCATION_KEY = "com.selvimex.core.android.searchapi.getapi.StartLocation";
    public static final String END_LOCATION_KEY = "com.selvimex.core.android.searchapi.getapi.EndLocation";
    public static final String VIA_LOCATION_KEY = "com.selvimex.core.android.searchapi.getapi.ViaLocation";

    /**
     * Returns null when the intent has no such extra, as Intent.getStringExtra does.
     */
    public static String readStartLocationFromIntent(Intent intent) {
        return intent.getStringExtra(START_LOCATION_KEY);
    }

    public static String readEndLocationFromIntent(Intent intent) {
        return intent.getStringExtra(END_LOCATION_KEY);
    }

    public LocationModelGUIWrapper(Location location) {
        mLocation = location;
    }

    public void writeStartLocationToIntent(Intent intent) {
        intent.putExtra(START_LOCATION_KEY, getLocationInfoAsString());
    }

    public void writeEndLocationToIntent(Intent intent) {
        intent.putExtra(END_LOCATION_KEY, getLocationInfoAsString());
    }

    /**
     * get roadname + housenumber
     * 
     * @return String address line 1
     */
    public String getAddressLine1() {
        StringBuilder address = new StringBuilder();
        // Either part may be missing; the house number is always preceded by a space, so with a
        // blank road name the line starts with a space, e.g. " 12".
        if (!StringHelper.isBlank(mLocation.getRoadname())) {
            address.append(mLocation.getRoadname());
        }
        if (!StringHelper.isBlank(mLocation.getHousenumber())) {
            address.append(" ");
            address.append(mLocation.getHousenumber());
        }
        return address.toString();
    }

    /**
     * get zip + postarea, or municipality if either is missing
     * 
     * @return String address line 2
     */
    public String getAddressLine2() {
        StringBuilder address = new StringBuilder();
        // Zip and post area are used only as a pair, e.g. "1234 Northside"; if either is blank the
        // municipality is used instead, and if that is blank too the result is empty.
        if (!StringHelper.isBlank(mLocation.getZip()) && !StringHelper.isBlank(mLocation.getPostarea())) {
            address.append(mLocation.getZip());
            address.append(" ");
            address.append(mLocation.getPostarea());
        } else if (!StringHelper.isBlank(mLocation.getMunicipality())) {
            address.append(mLocation.getMunicipality());
        }
        return address.toString();
    }

    /**
     * Get formated information string as address line 1 + ", " + address line 2
     * 
     * @return String location info
     */
    public String getLocationInfoAsString() {
        StringBuilder infoString = new StringBuilder();
        String addressLine1 = getAddressLine1();
        if (!StringHelper.isBlank(addressLine1)) {
            infoString.append(addressLine1);
        }
        String addressLine2 = getAddressLine2();
        // The separator is added only when both lines are non-blank, e.g. "Main Street 5, 1234
        // Northside"; a lone line is returned without a comma, and two blank lines give an empty
        // string.
        if (!StringHelper.isBlank(addressLine1) && !StringHelper.isBlank(addressLine2)) {
            infoString.append(", ");
        }
        if (!StringHelper.isBlank(addressLine2)) {
            infoString.append(addressLine2);
        }
        return infoString.toString();
    }

    public Waypoint getAccessRoadWaypoint() throws MissingAPIPropertyException {
        // A null location and a null access-road coordinate both end in the same exception below.
        if (mLocation != null) {
            MapCoordinate coordinate = mLocation.getAccessRoadCoordinate();
            if (coordinate != null) {
                return getWaypoint(coordinate);
            }
        }
        throw new MissingAPIPropertyException("no access road coordinates");
    }

    private Waypoint getWaypoint(MapCoordinate coordinate) throws MissingAPIPropertyException{
        String x = coordinate.getX();
        String y = coordinate.getY();
        // Blank x or y is rejected here, but non-numeric text still makes Double.parseDouble throw
        // NumberFormatException; x is passed first and y second to the Waypoint.
        if (!StringHelper.isBlank(x) && !StringHelper.isBlank(y)) {
            Waypoint wayPoint = new Waypoint(Double.parseDouble(x), Double.parseDouble(y));
            return wayPoint;
        }else{
            throw new MissingAPIPropertyException("invalid coordinates");
        }
    }
}
