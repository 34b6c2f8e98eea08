/*
 * Click handler for a company's navigation button. If a listener is set, it reports the company
 * location and id captured at bind time.
 */
package com.selvimex.core.android.search.adapter;

import android.location.Location;
import android.view.View;

class CompanyLocationClickListener implements View.OnClickListener {
    final Location location;
    final String companyId;
    final CompanyResultMapper mapper;

    CompanyLocationClickListener(CompanyResultMapper mapper, Location location, String companyId) {
        this.mapper = mapper;
        this.location = location;
        this.companyId = companyId;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after binding still gets the event, and a
        // click before any listener is set is dropped.
        if (mapper.listener != null) {
            mapper.listener.onLocationSelected(location, companyId);
        }
    }
}
