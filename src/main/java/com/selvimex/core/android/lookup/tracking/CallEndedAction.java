/*
 * Four actions, each holding the label that toString returns; CallEndedTracker builds event names
 * from these labels.
 */
package com.selvimex.core.android.lookup.tracking;

enum CallEndedAction {

    SAVE_CONTACT("save"),
    MAP("map"),
    BLOCK("block"),
    CONTACT_AREA("contact_area");

    private String label;

    CallEndedAction(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return this.label;
    }

}
