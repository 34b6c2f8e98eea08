package com.selvimex.core.android.logging.tns;

/**
 * Contains possible states for the TnsSession
 */
enum TnsSessionState {
	/**
	 * Holds only until the TnsSession constructor sets READY or NOT_AVAILABLE.
	 */
	IDLE,
	READY,
	NOT_AVAILABLE
}
