/*
 * Read-only contact entry exposing a label, number and type as strings.
 */
package com.selvimex.core.android.detail.model;

public interface ContactDetail {
	public String getLabel();
	public String getNumber();
	public String getType();
}
