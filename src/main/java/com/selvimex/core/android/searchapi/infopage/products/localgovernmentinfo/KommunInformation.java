package com.selvimex.core.android.searchapi.infopage.products.localgovernmentinfo;

/**
 * The product attribute of local government info: a label and its entries.
 */
public class KommunInformation {

    private String label;
    private Entry[] entries;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Entry[] getEntries() {
        return entries;
    }

    public void setEntries(Entry[] entries) {
        this.entries = entries;
    }
}
