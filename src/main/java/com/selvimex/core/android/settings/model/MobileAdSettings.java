/*
 * Wraps a single offer-ad settings object so it can be carried and compared as one unit; equality
 * and hashing defer entirely to that nested object.
 */
package com.selvimex.core.android.settings.model;

public class MobileAdSettings {

    /**
     * Settings for offer ads.
     */
    private OfferAdSettings offerAdSettings;

    public OfferAdSettings getOfferAdSettings() {
        return offerAdSettings;
    }

    public void setOfferAdSettings(OfferAdSettings offerAdSettings) {
        this.offerAdSettings = offerAdSettings;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // With no nested object set the hash is 31 * 1 + 0 = 31, the same for every empty
        // instance.
        result = prime * result + ((offerAdSettings == null) ? 0 : offerAdSettings.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        MobileAdSettings other = (MobileAdSettings) obj;
        // Two wrappers with null nested objects are equal, while a null one never equals a set
        // one.
        if (offerAdSettings == null) {
            if (other.offerAdSettings != null) {
                return false;
            }
        } else if (!offerAdSettings.equals(other.offerAdSettings)) {
            return false;
        }
        return true;
    }
}
