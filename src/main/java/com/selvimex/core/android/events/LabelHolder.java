/*
 * Event value carrying one label string in a public final field.
 */
package com.selvimex.core.android.events;

public class LabelHolder {
    public final String label;

    public LabelHolder(String label) {
        this.label = label;
    }
}
