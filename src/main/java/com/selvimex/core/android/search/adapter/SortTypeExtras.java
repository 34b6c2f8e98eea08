/*
 * Stores a SortType in an Intent extra as its enum name and reads it back.
 */
package com.selvimex.core.android.search.adapter;

import android.content.Intent;

public class SortTypeExtras {
	
	private static String EXTRA_KEY = "com.selvimex.core.android.search.service.SortType";
	
	public static void putSortType (Intent intent, SortType type){
		intent.putExtra(EXTRA_KEY, type.name());
	}
    
	public static SortType getSortType (Intent intent){
		// A missing extra gives DEFAULT. A string that names no SortType makes valueOf throw
		// IllegalArgumentException.
		return intent.getStringExtra(EXTRA_KEY) == null ? SortType.DEFAULT : SortType.valueOf(intent.getStringExtra(EXTRA_KEY));
	}
	
}
