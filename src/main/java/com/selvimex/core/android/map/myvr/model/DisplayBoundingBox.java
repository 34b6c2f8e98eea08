/*
 * Models a latitude/longitude box that moves between three forms: an ORMLite row in table
 * bounding_box, JSON with hyphenated aabb keys, and an Android Bundle under four fixed keys. Boxes
 * can be built from two Location corners, a StructuredBBox or a Bundle, and can then be widened by
 * percentage offsets, compared edge by edge, or copied. Only the four edges travel through the
 * Bundle, clone and the comparison; the time value and the jump-animation flag stay outside these
 * paths and are not stored in the table.
 */
package com.selvimex.core.android.map.myvr.model;

import android.location.Location;
import android.os.Bundle;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.getapi.model.StructuredBBox;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang3.builder.EqualsBuilder;

@DatabaseTable(tableName = "bounding_box", daoClass = AndroidBaseDaoImpl.class)
public class DisplayBoundingBox {
    public static final String ID_FIELD_NAME = "id";
    /**
     * These keys are shared by addToBundle and createFromBundle, so both methods must use the same
     * key for each edge or values come back in the wrong place.
     */
    public static final String MIN_LATITUDE_TYPE_BUNDLE_KEY = "com.selvimex.core.android.map.MinLatitudeBundleKey";
    public static final String MIN_LONGITUDE_TYPE_BUNDLE_KEY = "com.selvimex.core.android.map.MinLongitudeBundleKey";
    public static final String MAX_LATITUDE_TYPE_BUNDLE_KEY = "com.selvimex.core.android.map.MaxLatitudeBundleKey";
    public static final String MAX_LONGITUDE_TYPE_BUNDLE_KEY = "com.selvimex.core.android.map.MaxLongitudeBundleKey";
    public static final String MIN_LAT_COLUMN_NAME = "min_lat";
    public static final String MAX_LAT_COLUMN_NAME = "max_lat";
    public static final String MIN_LONG_COLUMN_NAME = "min_long";
    public static final String MAX_LONG_COLUMN_NAME = "max_long";
    @JsonProperty("aabb-max-longitude")
    @DatabaseField(columnName = MAX_LONG_COLUMN_NAME)
    private double mMaxLongitude;
    @JsonProperty("aabb-max-latitude")
    @DatabaseField(columnName = MAX_LAT_COLUMN_NAME)
    private double mMaxLatitude;
    @JsonProperty("aabb-min-longitude")
    @DatabaseField(columnName = MIN_LONG_COLUMN_NAME)
    private double mMinLongitude;
    @JsonProperty("aabb-min-latitude")
    @DatabaseField(columnName = MIN_LAT_COLUMN_NAME)
    private double mMinLatitude;
    /**
     * Neither this flag nor time has a DatabaseField, so a saved row keeps only the id and the
     * four edges.
     */
    @JsonProperty("use-jump-animation")
    private boolean mUseJumpAnimation;
    private int time;
    /**
     * Primary key set by the caller rather than generated, and left out of JSON.
     */
    @DatabaseField (columnName = ID_FIELD_NAME, id = true)
    @JsonIgnore
    private int id;

    /**
     * Bundle.getDouble returns 0.0 for a missing key, so a Bundle lacking any edge key yields that
     * edge at 0.0 instead of failing; id, time and the flag keep their defaults.
     */
    public static DisplayBoundingBox createFromBundle(Bundle bundle) {
        DisplayBoundingBox returnBox = new DisplayBoundingBox();
        returnBox.setMinLatitude(bundle.getDouble(MIN_LATITUDE_TYPE_BUNDLE_KEY));
        returnBox.setMinLongitude(bundle.getDouble(MIN_LONGITUDE_TYPE_BUNDLE_KEY));
        returnBox.setMaxLatitude(bundle.getDouble(MAX_LATITUDE_TYPE_BUNDLE_KEY));
        returnBox.setMaxLongitude(bundle.getDouble(MAX_LONGITUDE_TYPE_BUNDLE_KEY));
        return returnBox;
    }
        
    public int getId() {
        return id;
    }
    
    public void setId(int id){
        this.id = id;
    }
    
    public double getMinLongitude() {
        return mMinLongitude;
    }

    public void setMinLongitude(double minLongitude) {
        this.mMinLongitude = minLongitude;
    }

    public double getMinLatitude() {
        return mMinLatitude;
    }

    public void setMinLatitude(double minLatitude) {
        this.mMinLatitude = minLatitude;
    }

    public double getMaxLongitude() {
        return mMaxLongitude;
    }

    public void setMaxLongitude(double maxLongitude) {
        this.mMaxLongitude = maxLongitude;
    }

    public double getMaxLatitude() {
        return mMaxLatitude;
    }

    public void setMaxLatitude(double maxLatitude) {
        this.mMaxLatitude = maxLatitude;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean getUseJumpAnimation() {
        return mUseJumpAnimation;
    }

    public void setUseJumpAnimation(boolean useJumpAnimation) {
        this.mUseJumpAnimation = useJumpAnimation;
    }
    
    /**
     * Plain difference of the edges: for min 10 and max 25 it gives 15, and it goes negative when
     * min exceeds max.
     */
    public double getWidth(){
        return getMaxLongitude() - getMinLongitude();
    }
    
    public double getHeight(){
        return getMaxLatitude() - getMinLatitude();
    }
    
    public Bundle createBundle() {
        Bundle returnBundle = new Bundle();
        addToBundle(returnBundle);
        return returnBundle;
    }

    public DisplayBoundingBox() {
    }

    public DisplayBoundingBox(final Location minEdge, final Location maxEdge) {
        mMinLatitude = minEdge.getLatitude();
        mMinLongitude = minEdge.getLongitude();
        mMaxLatitude = maxEdge.getLatitude();
        mMaxLongitude = maxEdge.getLongitude();
    }

    /**
     * StructuredBBox X values map to longitude and Y values to latitude.
     */
    public DisplayBoundingBox(final StructuredBBox bbox) {
        mMinLatitude = bbox.getMinY();
        mMinLongitude = bbox.getMinX();
        mMaxLatitude = bbox.getMaxY();
        mMaxLongitude = bbox.getMaxX();
    }

    /**
     * Copies only the four edges; the copy gets id 0, time 0 and the flag false.
     */
    @Override
    public DisplayBoundingBox clone() {
        DisplayBoundingBox result = new DisplayBoundingBox();
        result.setMinLatitude(getMinLatitude());
        result.setMinLongitude(getMinLongitude());
        result.setMaxLatitude(getMaxLatitude());
        result.setMaxLongitude(getMaxLongitude());

        return result;
    }

    public void addToBundle(Bundle intent) {
        intent.putDouble(MIN_LATITUDE_TYPE_BUNDLE_KEY, getMinLatitude());
        intent.putDouble(MIN_LONGITUDE_TYPE_BUNDLE_KEY, getMinLongitude());
        intent.putDouble(MAX_LATITUDE_TYPE_BUNDLE_KEY, getMaxLatitude());
        intent.putDouble(MAX_LONGITUDE_TYPE_BUNDLE_KEY, getMaxLongitude());
    }
    
    /**
     * Factors are percentages of the current width, measured once before either edge moves, so
     * both offsets use the same base: min 10, max 20 with factors 10 and 20 give min 9 and max 22.
     * Negative factors pull the edges inward.
     */
    public void addOffsetToLongitude(double minLongitudeOffsetFactor, double maxLongitudeOffsetFactor){
        double width = getWidth();
        setMaxLongitude(getMaxLongitude() + ((width * maxLongitudeOffsetFactor) / 100));
        setMinLongitude(getMinLongitude() - ((width * minLongitudeOffsetFactor) / 100));
    }
    
    /**
     * Same rule on latitude using the height: min 40, max 50 with factors 50 and 0 give min 35 and
     * max 50.
     */
    public void addOffsetToLatitude(double minLatitudeOffsetFactor, double maxLatitudeOffsetFactor){
        double height = getHeight();
        setMaxLatitude(getMaxLatitude() + ((height * maxLatitudeOffsetFactor) / 100));
        setMinLatitude(getMinLatitude() - ((height * minLatitudeOffsetFactor) / 100));
    }

    /**
     * Compares only the four edges, never id, time or the flag; null gives false.
     */
    public boolean isBoundariesSame(DisplayBoundingBox boundingBox) {
        if(boundingBox == null){
            return false;
        }
        // EqualsBuilder compares doubles by their bit patterns, so two NaN edges count as equal
        // while 0.0 and -0.0 do not.
        EqualsBuilder builder = new EqualsBuilder();
        builder.append(boundingBox.getMinLatitude(), this.mMinLatitude)
                .append(boundingBox.getMinLongitude(), this.mMinLongitude)
                .append(boundingBox.getMaxLatitude(), this.mMaxLatitude)
                .append(boundingBox.getMaxLongitude(), this.mMaxLongitude)
                .isEquals();
        return builder.isEquals();
    }

    
    /**
     * Prints only the four edges, in min-lat, min-lon, max-lat, max-lon order.
     */
    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("minLat: ").append(this.mMinLatitude);
        stringBuilder.append(" minLon: ").append(this.mMinLongitude);
        stringBuilder.append(" maxLat: ").append(this.mMaxLatitude);
        stringBuilder.append(" maxLon: ").append(this.mMaxLongitude);
        return stringBuilder.toString();
    }
}
