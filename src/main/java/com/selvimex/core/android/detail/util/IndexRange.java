/*
 * An immutable pair of start and end indices that DateFormatter uses as bounds for bold spans,
 * with end exclusive.
 */
package com.selvimex.core.android.detail.util;

public class IndexRange {
	public final int start;
	public final int end;

	public IndexRange(int start, int end) {
		this.start = start;
		this.end = end;
	}
}
