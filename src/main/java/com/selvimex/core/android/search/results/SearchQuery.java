/*
 * Search request event that carries either a place entry or a keyword, location name and category;
 * each constructor nulls the other form, and hasGeoPoint tells a receiver which form it holds.
 */
package com.selvimex.core.android.search.results;

import com.selvimex.core.android.place.PlaceEntry;
import com.selvimex.core.android.search.events.SearchBarCollapseEvent;

public class SearchQuery extends SearchBarCollapseEvent
{

	public SearchQuery(PlaceEntry placeentry)
	{
		super(true);
		geoPoint = placeentry;
		keyword = null;
		locationName = null;
		category = null;
	}

	public SearchQuery(String s, String s1, String s2)
	{
		super(true);
		keyword = s;
		locationName = s1;
		category = s2;
		geoPoint = null;
	}

	public boolean hasGeoPoint()
	{
		return geoPoint != null;
	}

	public final String category;
	public final PlaceEntry geoPoint;
	public final String keyword;
	public final String locationName;
}
