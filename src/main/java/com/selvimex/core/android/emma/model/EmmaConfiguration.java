package com.selvimex.core.android.emma.model;

/**
 * Where the session fetches the online settings document from.
 */
public class EmmaConfiguration {

	private final String documentUrl;

	public EmmaConfiguration(String documentUrl) {
		this.documentUrl = documentUrl;
	}

	public String getDocumentUrl() {
		return documentUrl;
	}
}
