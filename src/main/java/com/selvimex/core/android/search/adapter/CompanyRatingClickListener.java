/*
 * Click handler for a company's rating container. It reports the company info, logo URL, Selvimex
 * id and the rating value read at bind time to the mapper's action listener.
 */
package com.selvimex.core.android.search.adapter;

import android.view.View;

import com.selvimex.core.android.searchapi.generic.model.company.Company;

class CompanyRatingClickListener implements View.OnClickListener {
    final Company company;
    final String companyId;
    final float rating;
    final CompanyResultMapper mapper;

    CompanyRatingClickListener(CompanyResultMapper mapper, Company company, String companyId, float rating) {
        this.mapper = mapper;
        this.company = company;
        this.companyId = companyId;
        this.rating = rating;
    }

    @Override
    public void onClick(View view) {
        // The listener is read from the mapper at click time and must be non-null then; company
        // info and logo URL are read from the company only on click.
        mapper.listener.onRatingClicked(company.getCompanyInfo(),
                company.getLogoUrl(), companyId, rating);
    }
}
