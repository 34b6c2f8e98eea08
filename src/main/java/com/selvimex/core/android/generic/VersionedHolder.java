/*
 * Mutable pair of a value and an int version; RestServiceCache rebuilds the value when the version
 * is stale.
 */
package com.selvimex.core.android.generic;

public class VersionedHolder<T> {

	private int version;
	private T value;

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public T getValue() {
		return value;
	}

	public void setValue(T value) {
		this.value = value;
	}
}
