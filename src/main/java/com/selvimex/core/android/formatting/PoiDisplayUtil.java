/*
 * Builds the display text for POI cards. getDisplayAddress joins a company's street with its
 * postcode and area, and falls back to the name or a localized unknown-name string when both are
 * blank. showDistance makes a TextView visible at once and hands the connector a task that fills
 * in the distance later.
 */
package com.selvimex.core.android.formatting;

import android.content.res.Resources;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.location.LocationServiceConnector;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.nameaddress.CompanyDetails;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.StringHelper;

public class PoiDisplayUtil {
	
	/**
	 * Gets the company's street name, and postcode and area.
	 * If the result would be blank, name is used instead.
	 */
	public static String getDisplayAddress(CompanyDetails company) {
		// Starts empty so that a blank or missing street leaves a defined value for the join
		// below.
		String address = "";
        try {
        	address = company.getStreetName();
        	if (StringHelper.isBlank(address)) {
        		// A blank street is normalized to the empty string, so the later blank check and
        		// join see one form.
        		address = "";
        	}
		} catch (MissingAPIPropertyException e) {
			address = "";
		}
        
        try {
        	String postcodeAndArea = company.getPostcodeAndArea();
        	if (!StringHelper.isBlank(postcodeAndArea)) {
        		// Joins only when postcode and area have content; otherwise the street value is
        		// kept unchanged.
        		address = StringHelper.joinWithComma(new String[]{address, postcodeAndArea});
        	}
		} catch (MissingAPIPropertyException e) {
		}
        
        // Falls back only when both parts were blank or missing.
        if (StringHelper.isBlank(address)) {
        	try {
        		if (StringHelper.isBlank(company.getName())) {
            		// If this resource lookup or getName fails, the catch leaves the address
            		// blank, so the method can return an empty string.
            		address = CoreApplication.getAppContext().getResources().getString(ResourceIds.unknown_name);
                } else {
                	address = company.getName();
                }
        	} catch (Resources.NotFoundException | MissingAPIPropertyException ex) {
        		// Ignore
        	}
        }
        
        return address;
	}

    /**
     * The view is shown only for valid coordinates, and is otherwise left untouched. Its text is
     * set later, once the connector runs the task and isLocationAvailable() returns true.
     */
    public static void showDistance(final LocationServiceConnector locationConnector, final Location location, final TextView nameView) {
        // Views for locations rejected by LocationUtils.hasNonZeroCoordinates keep their current
        // visibility and text.
        if (LocationUtils.hasNonZeroCoordinates(location)) {
            nameView.setVisibility(View.VISIBLE);
            // The task reads location and nameView when it runs, not now. If the connector has no
            // location then, the view stays visible with whatever text it had.
            locationConnector.runWhenConnected(new Runnable() {
                @Override
                public void run() {
                    if (locationConnector.isLocationAvailable()) {
                        Location currentLocation = locationConnector.getLastLocation();
                        nameView.setText(LocationUtils.formatDistance(currentLocation, location));
                    }
                }
            });
        }
    }
}
