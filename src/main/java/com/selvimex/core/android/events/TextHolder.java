/*
 * Mutable holder whose public text field is set at construction and can be reassigned.
 */
package com.selvimex.core.android.events;

public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
