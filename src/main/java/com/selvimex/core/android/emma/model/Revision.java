package com.selvimex.core.android.emma.model;

/**
 * Id and revision of an Emma settings instruction.
 */
public class Revision {

	private String id;
	private String rev;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRev() {
		return rev;
	}

	public void setRev(String rev) {
		this.rev = rev;
	}

	/**
	 * Both must be present and not blank.
	 */
	public boolean hasValidIdAndRevision() {
		return id != null && id.trim().length() > 0 && rev != null && rev.trim().length() > 0;
	}
}
