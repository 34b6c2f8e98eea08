package com.selvimex.core.android.searchapi.xi.ebusiness.model;

/**
 * A price of an offer: type is ordinary or discounted, units the amount as text.
 */
public class Price {

    private String type;
    private String units;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }
}
