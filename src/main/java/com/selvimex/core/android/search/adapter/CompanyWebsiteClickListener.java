/*
 * Click handler for a company's website view. If a listener is set when the click happens, it
 * reports the URL, the company id and the mapper's searchId.
 */
package com.selvimex.core.android.search.adapter;

import android.view.View;

class CompanyWebsiteClickListener implements View.OnClickListener {
    final String url;
    final String companyId;
    final CompanyResultMapper mapper;

    CompanyWebsiteClickListener(CompanyResultMapper mapper, String url, String companyId) {
        this.mapper = mapper;
        this.url = url;
        this.companyId = companyId;
    }

    @Override
    public void onClick(View view) {
        // Read at click time, so a listener set after binding still gets the event.
        if (mapper.listener != null) {
            mapper.listener.onWebsiteClicked(url, companyId, mapper.searchId);
        }
    }
}
