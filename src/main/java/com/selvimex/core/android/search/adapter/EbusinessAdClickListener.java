/*
 * Row click listener that holds an adapter, a company and a URL, and forwards each click to the
 * adapter's onAdClicked, which reports the click and opens the URL. The constructor is private, so
 * create is the only way to build one.
 */
package com.selvimex.core.android.search.adapter;

import android.view.View;

import com.selvimex.core.android.searchapi.generic.model.company.Company;

final class EbusinessAdClickListener implements View.OnClickListener {

    private final EbusinessAdBaseAdapter adapter;
    private final Company company;
    private final String url;

    private EbusinessAdClickListener(EbusinessAdBaseAdapter adapter, Company company, String url) {
        this.adapter = adapter;
        this.company = company;
        this.url = url;
    }

    public static View.OnClickListener create(EbusinessAdBaseAdapter adapter, Company company, String url) {
        return new EbusinessAdClickListener(adapter, company, url);
    }

    @Override
    public void onClick(View v) {
        adapter.onAdClicked(company, url, v);
    }
}
