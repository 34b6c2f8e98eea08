/*
 * Listing subtype whose implementers must also expose an array of PhoneNumber values and a
 * Location, in addition to whatever Listing requires.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search;

import com.selvimex.core.android.searchapi.Listing;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Location;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber;

public interface Feature extends Listing {
    PhoneNumber[] getPhoneNumbers();

    Location getLocation();
}
