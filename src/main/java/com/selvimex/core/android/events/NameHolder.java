/*
 * Event value carrying one name string in a public final field.
 */
package com.selvimex.core.android.events;

public class NameHolder {
    public final String name;

    public NameHolder(String name) {
        this.name = name;
    }
}
