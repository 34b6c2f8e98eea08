/*
 * Immutable wrapper holding a single String in a public final field.
 */
package com.selvimex.core.android.values;

public class TextValue {

	public final String value;

	public TextValue(String value){
		this.value=value;
	}

}
