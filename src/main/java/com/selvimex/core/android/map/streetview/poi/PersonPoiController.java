/*
 * Ties PoiGroupController to the group name "PoiGroupPerson", so click broadcasts whose group
 * equals that name, ignoring case, count as this controller's own.
 */
package com.selvimex.core.android.map.streetview.poi;

import android.content.Context;
import android.os.Bundle;

public class PersonPoiController extends PoiGroupController {

	public PersonPoiController(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected String getGroupName() {
		return "PoiGroupPerson";
	}
	
	@Override
	protected void resetGroup() { }
}
