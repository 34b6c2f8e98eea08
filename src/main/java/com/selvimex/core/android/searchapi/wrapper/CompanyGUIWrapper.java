/*
 * Extends the base GUI wrapper with read-only company details for display, such as position, logo,
 * rating, address text and phone numbers. Unlike getId, none of these methods declares
 * MissingAPIPropertyException.
 */
package com.selvimex.core.android.searchapi.wrapper;

import android.location.Location;

import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;
import com.selvimex.core.android.searchapi.generic.model.company.Logo;

import java.util.Collection;

public interface CompanyGUIWrapper extends GUIWrapper {
    Location getLocation();

    Logo getLogo();

    String getMobileStyle();

    float getRating();

    String getStreetName();

    String getPostcodeAndArea();

    Collection<PhoneNumber> getAllPhoneNumbers();

    String getPrimaryTelephoneNumber();

    String getCompanyInfoAsString();
}
