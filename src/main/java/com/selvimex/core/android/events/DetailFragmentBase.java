/*
 * Empty class with no fields or methods, holding no state.
 */
package com.selvimex.core.android.events;

public class DetailFragmentBase {
}
