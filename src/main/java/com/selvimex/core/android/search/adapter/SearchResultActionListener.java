/*
 * Callbacks through which company result rows report user actions. CompanyResultMapper and its
 * click listener classes call them with the company id and, for phone and website clicks, the
 * search id.
 */
package com.selvimex.core.android.search.adapter;

import android.location.Location;

public interface SearchResultActionListener {
    /**
     * pageNumber and pageSize come from the mapper's constructor, and address from
     * CompanyDetailFragment.formatAddress.
     */
    void onRouteRequested(int pageNumber, int pageSize, Location location, String address);

    void onLocationSelected(Location location, String companyId);

    void onPhoneClicked(String phoneNumber, String companyId, long searchId);

    void onRatingClicked(String companyInfo, String logoUrl, String companyId, float rating);

    void onWebsiteClicked(String url, String companyId, long searchId);
}
