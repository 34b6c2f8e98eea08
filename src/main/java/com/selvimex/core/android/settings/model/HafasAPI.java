/*
 * Groups a domain, a key string and five nested service settings objects into one mutable bean,
 * set piece by piece through its setters. equals and hashCode both cover all seven fields,
 * visiting them in the same alphabetical order, arrivalBoard first and tripServiceSettings last,
 * so instances that are equal field by field produce equal hash codes. Nested objects count as
 * equal through their own equals, so the result for them depends on those classes.
 */
package com.selvimex.core.android.settings.model;

import com.selvimex.core.android.settings.model.hafasAPI.ArrivalBoard;
import com.selvimex.core.android.settings.model.hafasAPI.DepartureBoardSettings;
import com.selvimex.core.android.settings.model.hafasAPI.JourneyDetail;
import com.selvimex.core.android.settings.model.hafasAPI.LocationServiceSettings;
import com.selvimex.core.android.settings.model.hafasAPI.TripServiceSettings;

/**
 * The Class HafasAPI.
 */
public final class HafasAPI {

	/** The domain. */
	private String domain;
	
	/** The auth key. */
	private String authKey;
	
	/** The location service settings*/
	private LocationServiceSettings locationServiceSettings;

	/**
	 * Like the three fields above, these stay null until set, and null is an accepted value for
	 * both equals and hashCode.
	 */
	private TripServiceSettings tripServiceSettings;
	private DepartureBoardSettings departureBoardSettings;
	private ArrivalBoard arrivalBoard;
	private JourneyDetail journeyDetail;
	/**
	 * Gets the auth key.
	 * 
	 * @return the authKey
	 */
	public String getAuthKey() {
		return authKey;
	}

	/**
	 * Sets the auth key.
	 * 
	 * @param authKey
	 *           the authKey to set
	 */
	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}

	/**
	 * Gets the domain.
	 * 
	 * @return the domain
	 */
	public String getDomain() {
		return domain;
	}

	/**
	 * Sets the domain.
	 * 
	 * @param domain
	 *           the domain to set
	 */
	public void setDomain(String domain) {
		this.domain = domain;
	}

	public LocationServiceSettings getLocationServiceSettings() {
		return locationServiceSettings;
	}

	/**
	 * @param locationServiceSettings
	 *           the locationServiceSettings to set
	 */
	public void setLocationServiceSettings(LocationServiceSettings locationServiceSettings) {
		this.locationServiceSettings = locationServiceSettings;
	}
	
	/**
	 * The getters and setters hand back and store the given reference, so a caller changing a
	 * returned nested object changes this instance's state and, through that object's hashCode,
	 * possibly its hash code.
	 */
	public TripServiceSettings getTripServiceSettings() {
		return tripServiceSettings;
		}
	public void setTripServiceSettings(TripServiceSettings tripServiceSettings) {
		this.tripServiceSettings = tripServiceSettings;
	}
	
	public DepartureBoardSettings getDepartureBoardSettings() {
		return departureBoardSettings;
	}

	public void setDepartureBoardSettings(DepartureBoardSettings departureBoardSettings) {
		this.departureBoardSettings = departureBoardSettings;
	}
	
	public ArrivalBoard getArrivalBoard() {
		return arrivalBoard;
	}

	public void setArrivalBoard(ArrivalBoard arrivalBoard) {
		this.arrivalBoard = arrivalBoard;
	}

	public JourneyDetail getJourneyDetail() {
		return journeyDetail;
	}

	public void setJourneyDetail(JourneyDetail journeyDetail) {
		this.journeyDetail = journeyDetail;
	}

	@Override
	public int hashCode() {
		// Each step multiplies the running value by 31 and adds the next field's hash, with 0 for
		// null; for two fields a and b this gives 31*(31*1+a)+b = 961+31a+b, so swapping two
		// values usually changes the result. The sum may overflow int and wrap, which is normal
		// for this scheme.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((arrivalBoard == null) ? 0 : arrivalBoard.hashCode());
		result = prime * result + ((authKey == null) ? 0 : authKey.hashCode());
		result = prime * result + ((departureBoardSettings == null) ? 0 : departureBoardSettings.hashCode());
		result = prime * result + ((domain == null) ? 0 : domain.hashCode());
		result = prime * result + ((journeyDetail == null) ? 0 : journeyDetail.hashCode());
		// The last two fields are read through their getters, which return the fields unchanged,
		// so the result equals reading the fields directly; the class is final, so no subclass can
		// override them.
		result = prime * result +  ((getLocationServiceSettings() == null) ? 0 : getLocationServiceSettings().hashCode());
		result = prime * result +  ((getTripServiceSettings() == null) ? 0 : getTripServiceSettings().hashCode());
		return result;
	}
	
	 @Override
	    public boolean equals(Object obj) {
	        if (this == obj)
	            return true;
	        if (obj == null)
	            return false;
	        // Exact class comparison; since HafasAPI is final this matches an instanceof test.
	        if (getClass() != obj.getClass())
	            return false;
	        HafasAPI other = (HafasAPI) obj;
	        // Each block below treats two nulls as equal, a null against a non-null as unequal,
	        // and otherwise defers to the field's equals, returning false at the first difference.
	        if (arrivalBoard == null) {
	            if (other.arrivalBoard != null)
	                return false;
	        } else if (!arrivalBoard.equals(other.arrivalBoard))
	            return false;
	        if (authKey == null) {
	            if (other.authKey != null)
	                return false;
	        } else if (!authKey.equals(other.authKey))
	            return false;
	        if (departureBoardSettings == null) {
	            if (other.departureBoardSettings != null)
	                return false;
	        } else if (!departureBoardSettings.equals(other.departureBoardSettings))
	            return false;
	        if (domain == null) {
	            if (other.domain != null)
	                return false;
	        } else if (!domain.equals(other.domain))
	            return false;
	        if (journeyDetail == null) {
	            if (other.journeyDetail != null)
	                return false;
	        } else if (!journeyDetail.equals(other.journeyDetail))
	            return false;
	        if (getLocationServiceSettings() == null) {
	            if (other.getLocationServiceSettings() != null)
	                return false;
	        } else if (!getLocationServiceSettings().equals(other.getLocationServiceSettings()))
	            return false;
	        if (getTripServiceSettings() == null) {
	            if (other.getTripServiceSettings() != null)
	                return false;
	        } else if (!getTripServiceSettings().equals(other.getTripServiceSettings()))
	            return false;
	        return true;
	    }
}
