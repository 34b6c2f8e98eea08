/*
 * Click handler for a company's distance button. It forwards a route request to the mapper's
 * action listener with the mapper's page number and page size, the company location captured at
 * bind time, and the company's formatted address.
 */
package com.selvimex.core.android.search.adapter;

import android.location.Location;
import android.view.View;

import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.searchapi.generic.model.company.Company;

class CompanyDistanceClickListener implements View.OnClickListener {
    final Location location;
    final Company company;
    final CompanyResultMapper mapper;

    CompanyDistanceClickListener(CompanyResultMapper mapper, Location location, Company company) {
        this.mapper = mapper;
        this.location = location;
        this.company = company;
    }

    @Override
    public void onClick(View view) {
        // The listener is read from the mapper when the click happens, so it must be set and
        // non-null by then; the address is formatted only on click.
        mapper.listener.onRouteRequested(mapper.pageNumber, mapper.pageSize, location,
                CompanyDetailFragment.formatAddress(company));
    }
}
