/*
 * Performs an action, receiving a Completion whose onDone signals that it has finished.
 */
package com.selvimex.core.android.generic;

public interface ActionHandler {
	void handle(Completion completion);
}
