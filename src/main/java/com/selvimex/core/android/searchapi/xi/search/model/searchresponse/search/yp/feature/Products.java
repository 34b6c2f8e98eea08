/*
 * A mutable holder for three optional product sections of a listing: a company description, local
 * government info and structured opening hours. Each getter returns the stored reference
 * unchanged, so a section that was never set reads as null.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

import com.selvimex.core.android.searchapi.infopage.products.LocalGovernmentInfo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.CompanyDescription;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.OpeningHoursStructured;

public class Products {
    private CompanyDescription companyDescription;
    /**
     * localGovernmentInfo comes from the infopage products package, while the other two types come
     * from this feature's products package. This class only stores and returns all three.
     */
    private LocalGovernmentInfo localGovernmentInfo;
    private OpeningHoursStructured openingHoursStructured;

    public CompanyDescription getCompanyDescription() {
        return companyDescription;
    }

    public void setCompanyDescription(CompanyDescription companyDescription) {
        this.companyDescription = companyDescription;
    }

    public LocalGovernmentInfo getLocalGovernmentInfo() {
        return localGovernmentInfo;
    }

    public void setLocalGovernmentInfo(LocalGovernmentInfo localGovernmentInfo) {
        this.localGovernmentInfo = localGovernmentInfo;
    }

    public OpeningHoursStructured getOpeningHoursStructured() {
        return openingHoursStructured;
    }

    public void setOpeningHoursStructured(OpeningHoursStructured openingHoursStructured) {
        this.openingHoursStructured = openingHoursStructured;
    }
}
