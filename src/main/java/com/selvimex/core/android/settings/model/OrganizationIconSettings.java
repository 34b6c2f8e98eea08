/*
 * Holds a single settings flag that reads false unless the loaded data sets it to true.
 */
package com.selvimex.core.android.settings.model;

public class OrganizationIconSettings {
    private boolean organizationIconEnabled;

    public boolean isOrganizationIconEnabled() {
        return organizationIconEnabled;
    }
}
