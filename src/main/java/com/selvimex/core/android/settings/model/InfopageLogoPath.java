/*
 * Holds a logo path string and an int count in a mutable bean that Jackson fills, ignoring unknown
 * keys, and compares instances by both values.
 */
package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public final class InfopageLogoPath {
	
	private String companyLogoPath;

	/**
	 * A primitive, so it reads as 0 when the key is absent rather than null.
	 */
	private int numberOfLogoPathAttributes;
	
	public String getCompanyLogoPath() {
		return companyLogoPath;
	}

	public void setCompanyLogoPath(String companyLogoPath) {
		this.companyLogoPath = companyLogoPath;
	}
	
	public int getNumberOfLogoPathAttributes() {
		return numberOfLogoPathAttributes;
	}

	public void setNumberOfLogoPathAttributes(int numberOfLogoPathAttributes) {
		this.numberOfLogoPathAttributes = numberOfLogoPathAttributes;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((companyLogoPath == null) ? 0 : companyLogoPath.hashCode());
		// The int is added as is; with companyLogoPath null and a count of 3 the result is
		// 31*(31*1+0)+3 = 964.
		result = prime * result + numberOfLogoPathAttributes;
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
		InfopageLogoPath other = (InfopageLogoPath) obj;
		if (companyLogoPath == null) {
			if (other.companyLogoPath != null)
				return false;
		} else if (!companyLogoPath.equals(other.companyLogoPath))
			return false;
		if (numberOfLogoPathAttributes != other.numberOfLogoPathAttributes)
			return false;
		return true;
	}

	
}
