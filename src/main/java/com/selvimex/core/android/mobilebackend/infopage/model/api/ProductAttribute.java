package com.selvimex.core.android.mobilebackend.infopage.model.api;

/**
 * A product attribute of an info page: a link with its label and icon (organization or customer
 * icon).
 */
public class ProductAttribute {

    private String href;
    private String label;
    private String icon;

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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
