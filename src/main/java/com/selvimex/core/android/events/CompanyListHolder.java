/*
 * Carries a list of companies, kept as the same reference passed in, plus a public loaded flag
 * that starts false.
 */
package com.selvimex.core.android.events;

import com.selvimex.core.android.searchapi.generic.model.CompanySplatter;

import java.util.List;

public class CompanyListHolder {
    private List<CompanySplatter> companies;

    public CompanyListHolder(List<CompanySplatter> companies) {
        this.companies = companies;
    }

    public List<CompanySplatter> getCompanies() {
        return companies;
    }

    public boolean loaded = false;
}
