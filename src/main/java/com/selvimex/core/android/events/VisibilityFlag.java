/*
 * Mutable holder with one public visible field, false until a caller sets it.
 */
package com.selvimex.core.android.events;

public class VisibilityFlag {
    public boolean visible;
}
