/*
 * Pairs a link address and a label with an image address for a customer icon; the three strings
 * are independent and null until set, so any of them may be missing.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links;

/**
 * An icon the customer shows in results.
 */
public class CustomerIcon {

    private String href;
    private String label;
    private String imageUrl;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
