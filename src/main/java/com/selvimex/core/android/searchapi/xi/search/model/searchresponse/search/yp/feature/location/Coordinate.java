package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.location;

/**
 * A position of a listing in the search response. xCoord is the longitude and yCoord the
 * latitude, both as decimal degrees in text; type and use tell what the position marks.
 */
public class Coordinate {

    private String xCoord;
    private String yCoord;
    private String type;
    private String use;

    public String getxCoord() {
        return xCoord;
    }

    public String getyCoord() {
        return yCoord;
    }

    public String getType() {
        return type;
    }

    public String getUse() {
        return use;
    }

    /**
     * @return the latitude, or 0 (an invalid position) when there is none
     */
    public double getLatitude() {
        return toDegrees(yCoord);
    }

    /**
     * @return the longitude, or 0 (an invalid position) when there is none
     */
    public double getLongitude() {
        return toDegrees(xCoord);
    }

    private static double toDegrees(String coordinate) {
        try {
            return coordinate != null ? Double.parseDouble(coordinate) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
