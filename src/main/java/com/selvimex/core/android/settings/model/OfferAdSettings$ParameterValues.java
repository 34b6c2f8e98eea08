package com.selvimex.core.android.settings.model;

/**
 * Values for the offer ad query parameters, one per field, each possibly null. The class is final,
 * so equals rejects only objects of another type.
 */
public final class OfferAdSettings$ParameterValues {

    private String countryParameterValue;
    private String profileParameterValue;
    private String otfIDParameterValue;
    private String keyParameterValue;
    private String versionParameterValue;

    @Override
    public int hashCode() {
        final int prime = 31;
        // Null fields add 0, so an instance with nothing set hashes to 31 to the fifth power,
        // 28629151.
        int result = 1;
        // Hash and equals go through the same five fields. Adding a field to one method but not
        // the other lets equal objects hash differently.
        result = prime * result + ((countryParameterValue == null) ? 0 : countryParameterValue.hashCode());
        result = prime * result + ((keyParameterValue == null) ? 0 : keyParameterValue.hashCode());
        result = prime * result + ((otfIDParameterValue == null) ? 0 : otfIDParameterValue.hashCode());
        result = prime * result + ((profileParameterValue == null) ? 0 : profileParameterValue.hashCode());
        result = prime * result + ((versionParameterValue == null) ? 0 : versionParameterValue.hashCode());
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
        // The cast cannot fail here, because the classes were checked to match.
        OfferAdSettings$ParameterValues other = (OfferAdSettings$ParameterValues) obj;
        if (countryParameterValue == null) {
            if (other.countryParameterValue != null) {
                return false;
            }
        } else if (!countryParameterValue.equals(other.countryParameterValue)) {
            return false;
        }
        if (keyParameterValue == null) {
            if (other.keyParameterValue != null) {
                return false;
            }
        } else if (!keyParameterValue.equals(other.keyParameterValue)) {
            return false;
        }
        if (otfIDParameterValue == null) {
            if (other.otfIDParameterValue != null) {
                return false;
            }
        } else if (!otfIDParameterValue.equals(other.otfIDParameterValue)) {
            return false;
        }
        if (profileParameterValue == null) {
            if (other.profileParameterValue != null) {
                return false;
            }
        } else if (!profileParameterValue.equals(other.profileParameterValue)) {
            return false;
        }
        if (versionParameterValue == null) {
            if (other.versionParameterValue != null) {
                return false;
            }
        } else if (!versionParameterValue.equals(other.versionParameterValue)) {
            return false;
        }
        return true;
    }

    /**
     * Values are stored as given. Setting one changes equality and hash, so an instance should not
     * be changed while it is a key in a hash map or set.
     */
    public String getVersionParameterValue() {
        return versionParameterValue;
    }

    public void setVersionParameterValue(String versionParameterValue) {
        this.versionParameterValue = versionParameterValue;
    }

    public String getKeyParameterValue() {
        return keyParameterValue;
    }

    public void setKeyParameterValue(String keyParameterValue) {
        this.keyParameterValue = keyParameterValue;
    }

    public String getProfileParameterValue() {
        return profileParameterValue;
    }

    public void setProfileParameterValue(String profileParameterValue) {
        this.profileParameterValue = profileParameterValue;
    }

    public String getCountryParameterValue() {
        return countryParameterValue;
    }

    public void setCountryParameterValue(String countryParameterValue) {
        this.countryParameterValue = countryParameterValue;
    }

    public String getOtfIDParameterValue() {
        return otfIDParameterValue;
    }

    public void setOtfIDParameterValue(String otfIDParameterValue) {
        this.otfIDParameterValue = otfIDParameterValue;
    }

}
