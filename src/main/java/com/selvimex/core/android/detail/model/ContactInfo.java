/*
 * Contact entry built in one of two ways. The constructor takes a label, number and type and
 * leaves text null; create takes a number, text and type and sets label to the empty string
 * instead of null.
 */
package com.selvimex.core.android.detail.model;

public class ContactInfo {

	private String label;
	private String number;
	private String text;
	private String type;

	public ContactInfo(String label, String number, String type) 
	{
		this.label = label;
		this.number = number;
		this.type = type;
	}

	// Only used here. Use create in other classes
	private ContactInfo() {
		this.label = "";
	}
	
	public static ContactInfo create (String number, String text, String type) {
		ContactInfo ret = new ContactInfo();
		ret.number = number;
		ret.text = text;
		ret.type = type;
		return ret;
	}

	public String getLabel() {
		return this.label;
	}

	public String getNumber() {
		return this.number;
	}

	public String getType() {
		return this.type;
	}

	public String getText() {
		return this.text;
	}

}
