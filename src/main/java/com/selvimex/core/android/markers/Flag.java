/*
 * Immutable holder of a single boolean, fixed when constructed.
 */
package com.selvimex.core.android.markers;

public class Flag {

	public final boolean enabled;

	public Flag(boolean enabled) {
		this.enabled = enabled;
	}

}
