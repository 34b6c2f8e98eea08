/*
 * Callback told through one boolean whether something became active or inactive.
 */
package com.selvimex.core.android.generic;

public interface StateListener {
	void onStateChanged(boolean active);
}
