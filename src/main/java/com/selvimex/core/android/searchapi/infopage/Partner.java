package com.selvimex.core.android.searchapi.infopage;

/**
 * A partner site that lists the company (API model): its source, type and link to the listing.
 */
public class Partner {

    private String source;
    private String type;
    private String link;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
