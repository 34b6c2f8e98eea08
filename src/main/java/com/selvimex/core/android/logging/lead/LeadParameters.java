/*
 * Holds the product values copied from a LeadParametersBuilder and formats them into one product
 * string.
 */
package com.selvimex.core.android.logging.lead;

public class LeadParameters {

    private String product;
    private String event30;
    private String evar5;
    private String evar6;
    private String evar7;

    LeadParameters(LeadParametersBuilder builder) {
        this.product = builder.product;
        this.event30 = builder.event30;
        this.evar5 = builder.evar5;
        this.evar6 = builder.evar6;
        this.evar7 = builder.evar7;
    }

    public String toTrackingString() {
        // Example: product "pizza", event30 "e", evar5 "3", evar6 "high" and evar7 null give
        // ";pizza;;;event30=e;evar5=3|evar6=high|evar7=null".
        return String.format(";%s;;;event30=%s;evar5=%s|evar6=%s|evar7=%s",
                product, event30, evar5, evar6, evar7);
    }

}
