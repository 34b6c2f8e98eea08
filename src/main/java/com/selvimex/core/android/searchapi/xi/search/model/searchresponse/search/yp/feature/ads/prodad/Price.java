package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.prodad;

/**
 * A price of a product ad: type is ordinary, discounted or with_shipping.
 */
public class Price {

    private String type;
    private long units;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getUnits() {
        return units;
    }

    public void setUnits(long units) {
        this.units = units;
    }
}
