/*
 * Booking partner types, each with a display label, a header string resource and an icon. toString
 * returns the label, and fromLabel matches it back.
 */
package com.selvimex.core.android.detail.model;

import com.app.resources.DrawableIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.util.StringHelper;

public enum DetailType {
	BOOKING("Booking.com", ResourceIds.details_booking_header, DrawableIds.infopage_calendar),
	ROUND_MENU("RoundMenu.com", ResourceIds.details_book_a_table, DrawableIds.infopage_calendar);
	
	private String label;
	private int headerRes;
	private int iconRes;
	
	DetailType(String label, int headerRes, int iconRes) {
		this.label = label;
		this.headerRes = headerRes;
		this.iconRes = iconRes;
	}
	
	public int getHeaderRes() {
		return headerRes;
	}
	
	public int getIconRes() {
		return iconRes;
	}
	
	@Override
	public String toString() {
		return label;
	}
	
	/**
	 * Matching is case-insensitive, so "booking.com" gives BOOKING. Blank or unmatched labels give
	 * null, which callers must handle.
	 */
	public static DetailType fromLabel(String label) {
		if (!StringHelper.isBlank(label)) {
			for (DetailType type : values()) {
				if (StringHelper.equalsIgnoreCase(label, type.toString())) {
					return type;
				}
			}
		}
		return null;
	}
}
