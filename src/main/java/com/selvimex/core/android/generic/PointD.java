/*
 * Mutable pair of doubles; TileMath uses it for meters, pixels and latitude/longitude pairs.
 */
package com.selvimex.core.android.generic;

public class PointD{
	public double x, y;

	public PointD(double x, double y){
		this.x=x;
		this.y=y;
	}
}
