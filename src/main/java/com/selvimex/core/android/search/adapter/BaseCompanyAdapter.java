/*
 * Provides default hooks, which do nothing, for binding a company into a CompanyViewHolder and for
 * resetting a reused holder; subclasses override both.
 */
package com.selvimex.core.android.search.adapter;

import android.content.Context;

import com.selvimex.core.android.searchapi.generic.model.company.Company;

public class BaseCompanyAdapter {
	
	public void bindCompany(Company company, CompanyViewHolder holder, Context context) {
		// implement in subclasses
	}
	
	public void recycle(CompanyViewHolder holder) {
		// implement in subclasses
	}

}
