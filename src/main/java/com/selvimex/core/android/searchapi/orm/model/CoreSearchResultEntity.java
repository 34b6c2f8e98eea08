/*
 * Serves as the base for persisted search result entities, giving each a supplied string primary
 * key plus latitude and longitude columns. getLocation builds an android Location from those
 * columns on first use and caches it, and both getId and getLocation throw
 * MissingAPIPropertyException instead of returning unusable values. Equality and hash code depend
 * on the id alone, so entities with the same id count as duplicates in sets and maps. Entities are
 * linked to their searches through CoreSearchResultMapping rows.
 */
package com.selvimex.core.android.searchapi.orm.model;

import android.location.Location;

import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.searchapi.generic.model.search.SearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.j256.ormlite.field.DatabaseField;

/**
 * Abstract entity to use as base for data objects being part of a {@link CoreSearchResult}. The
 * relation between individual entities and a parent {@link CoreSearchResult} is kept by
 * {@link CoreSearchResultMapping} objects.
 */
public abstract class CoreSearchResultEntity implements SearchResult {
    /*
     * Variable name constants
     */
    public static final String ID_FIELD_NAME = "id";
    public static final String LATITUDE_FIELD_NAME = "latitude";
    public static final String LONGITUDE_FIELD_NAME = "longitude";

    /**
     * id = true means the key is not generated, so it must be set with setId before the row is
     * created.
     */
    @SuppressWarnings("unused")
    @DatabaseField(columnName = ID_FIELD_NAME, id = true)
    protected String id;

    @DatabaseField(columnName = LATITUDE_FIELD_NAME)
    private double latitude;

    @DatabaseField(columnName = LONGITUDE_FIELD_NAME)
    private double longitude;

    /*
     * Constants
     */
    private static final String LOCATION_PROVIDER = "PersistedLocation";

    /*
     * Variables
     */
    private Location mLocation;

    /**
     * Throws when the id is blank, so callers get either a usable id or an exception.
     */
    public String getId() throws MissingAPIPropertyException {
        if (StringHelper.isBlank(id)) {
            throw new MissingAPIPropertyException("entity is missing selvimex id");
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public Location getLocation() throws MissingAPIPropertyException {
        // The Location is built only once from the coordinates present at the first call and
        // reused afterwards.
        if (this.mLocation == null) {
            this.mLocation = new Location(CoreSearchResultEntity.LOCATION_PROVIDER);
            this.mLocation.setLatitude(this.latitude);
            this.mLocation.setLongitude(this.longitude);
        }
        // The check runs on every call, so a cached location that
        // LocationUtils.hasNonZeroCoordinates rejects throws each time.
        if (!LocationUtils.hasNonZeroCoordinates(this.mLocation)) {
            throw new MissingAPIPropertyException("entity has no valid location");
        }
        return this.mLocation;
    }

    /**
     * Generated hashCode based on id which is a unique selvimex ID
     * 
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // With id "abc" the result is 31 * 1 + "abc".hashCode(); a null id gives 31, matching
        // equals, which treats two null ids as equal.
        int prime = 31;
        int result = 1;
        result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
        return result;
    }

    /**
     * Generated equals based on id which is a unique selvimex ID
     * 
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing exact classes means two different subclasses with the same id are never equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        CoreSearchResultEntity other = (CoreSearchResultEntity) obj;
        if (this.id == null) {
            if (other.id != null) {
                return false;
            }
        } else if (!this.id.equals(other.id)) {
            return false;
        }
        return true;
    }

}
