package com.selvimex.core.android.debug;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.util.logging.SelvimexLog;

/**
 * Simple performance timer. For a more complex one, consider using
 * android.os.Debug.startMethodTracing and android.os.Debug.stopMethodTracing
 * and look at the result.
 *
 */
public class PerfTimer {

	private static final String lineSeparator = System
			.getProperty("line.separator");
	/**
	 * Shared by every caller and name, so the average mixes all calls to logAverageTime.
	 */
	static long totalCount = 0;
	static float totalTime = 0f;

	/**
	 * Logs the elapsed time, as an error if it exceeds 10 ms.
	 *
	 * @param TAG
	 * @param name
	 * @param start
	 */
	public static void logTime(final String TAG, final String name,
			final long start) {
		// start must be a System.nanoTime() reading, since elapsedMillis subtracts it from one.
		final float elapsed = elapsedMillis(start);
		if (elapsed > 10) {
			SelvimexLog.error(TAG,
					String.format("%s took %.2f ms", name, elapsed));
		} else {
			SelvimexLog.debug(TAG,
					String.format("%s took %.2f ms", name, elapsed));
		}
	}

	/**
	 * Track the average run time.
	 *
	 * @param TAG
	 * @param name
	 * @param start
	 */
	public static void logAverageTime(final String TAG, final String name,
			final long start) {
		// Counted before dividing, so the division never runs with a zero count.
		totalCount++;
		totalTime += elapsedMillis(start);
		SelvimexLog.debug(TAG, String.format("%s avg time %.2f ms", name,
				totalTime / totalCount));
	}

	/**
	 * Do a static call to this to crash the app with a RuntimeException.
	 */
	public static void throwDeveloperCrash() {
		throw new RuntimeException("Developer crash");
	}

	private static float elapsedMillis(final long start) {
		// Example: a difference of 12,500,000 ns gives 12.5 ms.
		return (System.nanoTime() - start) / 1000000.0f;
	}

	/**
	 * Throws only in debug builds; otherwise the call does nothing.
	 */
	public static void failIfDebug(String message) {
		if (CoreApplication.isDebug()) {
			throw new AssertionError(message);
		}
	}

}
