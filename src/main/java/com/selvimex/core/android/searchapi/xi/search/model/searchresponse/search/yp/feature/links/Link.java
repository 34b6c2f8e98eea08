/*
 * Holds one link address; LabeledLink extends it with a label and title, and VideoLink with a
 * thumbnail.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links;

/**
 * A link of a listing.
 */
public class Link {

    private String href;

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
