/*
 * Describes one organisation a company belongs to by its link address, label and icon;
 * organizationIcon is a plain string kept apart from href, and all three are null until set.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.links;

/**
 * An organisation the company belongs to, with its icon.
 */
public class OrganizationDetails {

    private String href;
    private String label;
    private String organizationIcon;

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

    public String getOrganizationIcon() {
        return organizationIcon;
    }

    public void setOrganizationIcon(String organizationIcon) {
        this.organizationIcon = organizationIcon;
    }
}
