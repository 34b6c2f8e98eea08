/*
 * Each setter stores one value and returns the builder for chaining. The fields are
 * package-private so LeadParameters can read them straight from the builder passed to its
 * constructor. Any value never set stays null.
 */
package com.selvimex.core.android.logging.lead;

/**
 * Fluent builder of the products string values; build() passes the builder itself to
 * LeadParameters.
 */
public final class LeadParametersBuilder {

    String product;
    String event30;
    String evar5;
    String evar6;
    String evar7;

    public LeadParametersBuilder product(String product) {
        this.product = product;
        return this;
    }

    public LeadParametersBuilder event30(String event30) {
        this.event30 = event30;
        return this;
    }

    public LeadParametersBuilder evar5(String evar5) {
        this.evar5 = evar5;
        return this;
    }

    public LeadParametersBuilder evar6(String evar6) {
        this.evar6 = evar6;
        return this;
    }

    public LeadParameters build() {
        return new LeadParameters(this);
    }
}
