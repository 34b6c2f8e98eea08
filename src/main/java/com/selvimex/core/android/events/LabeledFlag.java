/*
 * Immutable pair of a label and an enabled value; the one-argument constructor sets the label to
 * an empty string rather than leaving it null.
 */
package com.selvimex.core.android.events;

public class LabeledFlag {

    public final String label;
    public final boolean enabled;

    public LabeledFlag(String label, boolean enabled) {
        this.label = label;
        this.enabled = enabled;
    }

    public LabeledFlag(boolean enabled) {
        this.enabled = enabled;
        this.label = "";
    }
}
