/*
 * Map point whose x, y and coordinate-system code are kept as strings, exactly as received in
 * JSON. Equality and hashing use only x and y, so two points that differ only in EPSG are equal.
 */
package com.selvimex.core.android.searchapi.getapi.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class MapCoordinate {

	private String x;

	private String y;
	
	private String EPSG;

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	public String getEPSG() {
		return EPSG;
	}

	public void setEPSG(String ePSG) {
		EPSG = ePSG;
	}
	
	/**
	 * Compares the text, not the number, so only the exact pair "0.0","0.0" is invalid. "0" or
	 * "0.00" counts as valid, and a null x or y also counts as valid.
	 */
	public boolean isValid() {
		return (!"0.0".equals(x) || !"0.0".equals(y));
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null component contributes 0, which matches how equals treats two null components as
		// equal.
		result = prime * result + ((x == null) ? 0 : x.hashCode());
		result = prime * result + ((y == null) ? 0 : y.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		MapCoordinate other = (MapCoordinate) obj;
		if (x == null) {
			if (other.x != null)
				return false;
		} else if (!x.equals(other.x))
			return false;
		if (y == null) {
			if (other.y != null)
				return false;
		} else if (!y.equals(other.y))
			return false;
		return true;
	}
}
