/*
 * Wraps a company's free-text description in one string, which is null until set.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products;

/**
 * Free text describing a company.
 */
public class CompanyDescription {

    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
