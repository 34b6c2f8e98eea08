/*
 * Mutable holder for one public boolean flag, set at construction.
 */
package com.selvimex.core.android.events;

public class BooleanFlag {
    public boolean flag;

    public BooleanFlag(boolean flag) {
        this.flag = flag;
    }
}
