/*
 * An immutable text holder; the no-argument constructor uses an empty string.
 */
package com.selvimex.core.android.detail;

public class DetailLabel {
	public final String text;

	public DetailLabel() {
		this.text = "";
	}

	public DetailLabel(String text) {
		this.text = text;
	}
}
