/*
 * Pairs a name with a label reference. Only the name has a setter, so it is the one field that
 * code can change after loading.
 */
package com.selvimex.core.android.settings.model;

public class Subcategory {
    private String name;
    private String labelreference;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabelreference() {
        return labelreference;
    }
}
