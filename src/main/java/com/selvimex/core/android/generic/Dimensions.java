/*
 * Mutable pair of int width and height, both public fields.
 */
package com.selvimex.core.android.generic;

public class Dimensions {

	public int width;
	public int height;

	public Dimensions(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
