/*
 * Describes one map marker row that ORMLite persists in the company_splatter table and that also
 * serves as a SearchResult, exposing its id, coordinates and a fixed icon group. Fields map to
 * columns through the *_COLUMN_NAME constants, so queries should use those constants rather than
 * literal column names.
 */
package com.selvimex.core.android.searchapi.generic.model;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Stored in the "company_splatter" table. selvimex_id is the primary key, so there is one row per
 * Selvimex id, and storing another object with the same id targets that row.
 */
@DatabaseTable(tableName = "company_splatter", daoClass = AndroidBaseDaoImpl.class)
public class CompanySplatter implements SearchResult {
    public static final String SELVIMEX_ID_COLUMN_NAME = "selvimex_id";
    public static final String LATITUDE_COLUMN_NAME = "latitude";
    public static final String LONGITUDE_COLUMN_NAME = "longitude";
    public static final String NAME_COLUMN_NAME = "name";
    public static final String LEVEL_COLUMN_NAME = "level";
    public static final String VISIBLE_COLUMN_NAME = "visible";

    /**
     * NaN never compares equal to anything, itself included, so test for this marker with
     * Double.isNaN rather than ==.
     */
    public static final double INVALID_LONG_LAT = Double.NaN;  // Use this as not-set latitude/longitude.

    @DatabaseField(id = true, columnName = SELVIMEX_ID_COLUMN_NAME)
    private String selvimexId;

    @DatabaseField(columnName = LATITUDE_COLUMN_NAME)
    private double latitude;

    @DatabaseField(columnName = LONGITUDE_COLUMN_NAME)
    private double longitude;

    @DatabaseField(columnName = NAME_COLUMN_NAME)
    private String name;

    @DatabaseField(columnName = LEVEL_COLUMN_NAME)
    private int level;

    /**
     * Stays at its default of false whenever the five-argument or no-argument constructor is used.
     */
    @DatabaseField(columnName = VISIBLE_COLUMN_NAME)
    private boolean visible;

    /**
     * ORMLite needs a no-argument constructor to build instances when it reads rows back.
     */
    public CompanySplatter() {
    }

    /**
     * Leaves visible at false; use the six-argument form to set it.
     */
    public CompanySplatter(final String selvimexId, final double latitude, final double longitude,
                           final String name, final int level) {
        this.selvimexId = selvimexId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.level = level;
    }

    public CompanySplatter(final String selvimexId, final double latitude, final double longitude, final String name,
                           final int level, final boolean visible) {
        this.selvimexId = selvimexId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.name = name;
        this.level = level;
        this.visible = visible;
    }

    @Override
    public String getSelvimexId() throws MissingAPIPropertyException {
        return selvimexId;
    }

    @Override
    public String getIconGroup() {
        // The same constant is returned for every instance, whatever its field values.
        return "PoiGroupCompanySplatter";
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
