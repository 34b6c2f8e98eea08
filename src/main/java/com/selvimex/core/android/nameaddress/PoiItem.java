/*
 * Read-only view of a POI. Id, name, street and location may throw MissingAPIPropertyException,
 * while coordinates and the combined name-and-address string are returned directly.
 */
package com.selvimex.core.android.nameaddress;

import android.location.Location;

import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

/**
 * Wrapper interface for POIs.
 */
public interface PoiItem {

    String getId() throws MissingAPIPropertyException;

    String getName() throws MissingAPIPropertyException;

    String getStreetName() throws MissingAPIPropertyException;

    String getNameAndAddressString();

    double getLatitude();

    double getLongitude();

    Location getLocation() throws MissingAPIPropertyException;

}
