/*
 * Names a horizontal side, with NONE meaning no side.
 */
package com.selvimex.core.android.widget;

enum Side {
    LEFT,
    RIGHT,
    NONE
}
