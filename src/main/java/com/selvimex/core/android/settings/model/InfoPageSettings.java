/*
 * Collects a path, a domain and six nested settings objects into one mutable bean read by Jackson.
 * Having no @JsonProperty annotations, it binds each JSON key to the matching getter/setter pair
 * by its bean name, and the class-level annotation lets the input contain keys with no such pair.
 * equals and hashCode cover all eight fields in the same alphabetical order, so value-equal
 * instances hash alike as long as the nested types' own methods agree.
 */
package com.selvimex.core.android.settings.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Without ignoreUnknown, Jackson would fail the whole read with an exception on the first key that
 * maps to no property; with it such keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public final class InfoPageSettings {

	/**
	 * A missing key leaves this null, which hashCode counts as 0 and equals matches only against
	 * another null.
	 */
	private DeepLinksSettings deepLinksSettings;

	private String path;

	private String domain;

	/**
	 * ParameterNames and ParameterValues here are types of this package, not the
	 * CompanyDetailPageSettings.ParameterNames and CompanyDetailPageSettings.ParameterValues
	 * classes.
	 */
	private ParameterNames parameterNames;

	private InfopageLogoPath infopageLogoPath;

	private ParameterValues parameterValues;

	/**
	 * Like every nested field here, held by reference and compared through its own equals.
	 */
	private VipProducts vipProducts;

	private OrganizationIconSettings organizationIconSettings;

	public DeepLinksSettings getDeepLinksSettings() {
		return deepLinksSettings;
	}

	public void setDeepLinksSettings(DeepLinksSettings deepLinksSettings) {
		this.deepLinksSettings = deepLinksSettings;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public ParameterNames getParameterNames() {
		return parameterNames;
	}

	public void setParameterNames(ParameterNames parameterNames) {
		this.parameterNames = parameterNames;
	}

	public ParameterValues getParameterValues() {
		return parameterValues;
	}

	public void setParameterValues(ParameterValues parameterValues) {
		this.parameterValues = parameterValues;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Order of steps: deepLinksSettings, domain, infopageLogoPath, organizationIconSettings,
		// parameterNames, parameterValues, path, vipProducts, matching equals below; changing the
		// order changes the hash values but not equality.
		result = prime * result + ((deepLinksSettings == null) ? 0 : deepLinksSettings.hashCode());
		result = prime * result + ((domain == null) ? 0 : domain.hashCode());
		result = prime * result + ((infopageLogoPath == null) ? 0 : infopageLogoPath.hashCode());
		result = prime * result + ((organizationIconSettings == null) ? 0 : organizationIconSettings.hashCode());
		result = prime * result + ((parameterNames == null) ? 0 : parameterNames.hashCode());
		result = prime * result + ((parameterValues == null) ? 0 : parameterValues.hashCode());
		result = prime * result + ((path == null) ? 0 : path.hashCode());
		result = prime * result + ((vipProducts == null) ? 0 : vipProducts.hashCode());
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
		InfoPageSettings other = (InfoPageSettings) obj;
		// DeepLinksSettings compares its array by contents, so two instances built from separate
		// but equal keyword arrays are still equal here.
		if (deepLinksSettings == null) {
			if (other.deepLinksSettings != null)
				return false;
		} else if (!deepLinksSettings.equals(other.deepLinksSettings))
			return false;
		if (domain == null) {
			if (other.domain != null)
				return false;
		} else if (!domain.equals(other.domain))
			return false;
		if (infopageLogoPath == null) {
			if (other.infopageLogoPath != null)
				return false;
		} else if (!infopageLogoPath.equals(other.infopageLogoPath))
			return false;
		if (organizationIconSettings == null) {
			if (other.organizationIconSettings != null)
				return false;
		} else if (!organizationIconSettings.equals(other.organizationIconSettings))
			return false;
		if (parameterNames == null) {
			if (other.parameterNames != null)
				return false;
		} else if (!parameterNames.equals(other.parameterNames))
			return false;
		if (parameterValues == null) {
			if (other.parameterValues != null)
				return false;
		} else if (!parameterValues.equals(other.parameterValues))
			return false;
		if (path == null) {
			if (other.path != null)
				return false;
		} else if (!path.equals(other.path))
			return false;
		if (vipProducts == null) {
			if (other.vipProducts != null)
				return false;
		} else if (!vipProducts.equals(other.vipProducts))
			return false;
		return true;
	}

	/**
	 * This and the other accessors below are bean-style pairs, which is what lets Jackson bind
	 * infopageLogoPath, vipProducts and organizationIconSettings from JSON.
	 */
	public InfopageLogoPath getInfopageLogoPath() {
		return infopageLogoPath;
	}

	public void setInfopageLogoPath(InfopageLogoPath infopageLogoPath) {
		this.infopageLogoPath = infopageLogoPath;
	}

	public VipProducts getVipProducts() {
		return vipProducts;
	}

	public void setVipProducts(VipProducts vipProducts) {
		this.vipProducts = vipProducts;
	}

	public OrganizationIconSettings getOrganizationIconSettings() {
		return organizationIconSettings;
	}

	public void setOrganizationIconSettings(OrganizationIconSettings organizationIconSettings) {
		this.organizationIconSettings = organizationIconSettings;
	}

}
