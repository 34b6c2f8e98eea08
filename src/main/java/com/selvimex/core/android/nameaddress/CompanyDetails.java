/*
 * Adds company fields to PoiItem; logo and homepage URLs are read without the checked
 * MissingAPIPropertyException that the other getters may throw.
 */
package com.selvimex.core.android.nameaddress;

import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

/**
 * Wrapper interface for company POIs.
 */
public interface CompanyDetails extends PoiItem {

    String getPrimaryTelephoneNumber() throws MissingAPIPropertyException;

    float getRating() throws MissingAPIPropertyException;

    String getLogoUrl();

    String getHomepageUrl();

    String getPostcodeAndArea() throws MissingAPIPropertyException;

}
