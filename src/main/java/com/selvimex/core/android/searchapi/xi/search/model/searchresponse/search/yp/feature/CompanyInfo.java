/*
 * Keeps a company's name and text as two independent strings, both null until set; nothing here
 * trims, checks or combines them.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

/**
 * Name and text of a company listing.
 */
public class CompanyInfo {

    private String companyName;
    private String companyText;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyText() {
        return companyText;
    }

    public void setCompanyText(String companyText) {
        this.companyText = companyText;
    }
}
