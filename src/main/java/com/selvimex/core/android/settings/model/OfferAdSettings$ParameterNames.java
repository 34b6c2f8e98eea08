package com.selvimex.core.android.settings.model;

/**
 * Names of the offer ad query parameters, one per field, each possibly null. The class is final,
 * so the getClass check in equals rejects only objects of another type.
 */
public final class OfferAdSettings$ParameterNames {
    private String countryParameterName;
    private String profileParameterName;
    private String selvimexIDParameterName;
    private String otfIDParameterName;
    private String keyParameterName;
    private String versionParameterName;

    @Override
    public int hashCode() {
        final int prime = 31;
        // Fields are handled in alphabetical order here and in equals. A new field must be added
        // to both methods, or equal objects could get different hashes.
        int result = 1;
        // For example, with only countryParameterName set to "c" (hash 99), the result is (31 +
        // 99) multiplied by 31 five more times, wrapping on int overflow.
        result = prime * result + ((countryParameterName == null) ? 0 : countryParameterName.hashCode());
        result = prime * result + ((selvimexIDParameterName == null) ? 0 : selvimexIDParameterName.hashCode());
        result = prime * result + ((keyParameterName == null) ? 0 : keyParameterName.hashCode());
        result = prime * result + ((otfIDParameterName == null) ? 0 : otfIDParameterName.hashCode());
        result = prime * result + ((profileParameterName == null) ? 0 : profileParameterName.hashCode());
        result = prime * result + ((versionParameterName == null) ? 0 : versionParameterName.hashCode());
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
        // The cast cannot fail, because the class check above has already passed.
        OfferAdSettings$ParameterNames other = (OfferAdSettings$ParameterNames) obj;
        if (countryParameterName == null) {
            if (other.countryParameterName != null) {
                return false;
            }
        } else if (!countryParameterName.equals(other.countryParameterName)) {
            return false;
        }
        if (selvimexIDParameterName == null) {
            if (other.selvimexIDParameterName != null) {
                return false;
            }
        } else if (!selvimexIDParameterName.equals(other.selvimexIDParameterName)) {
            return false;
        }
        if (keyParameterName == null) {
            if (other.keyParameterName != null) {
                return false;
            }
        } else if (!keyParameterName.equals(other.keyParameterName)) {
            return false;
        }
        if (otfIDParameterName == null) {
            if (other.otfIDParameterName != null) {
                return false;
            }
        } else if (!otfIDParameterName.equals(other.otfIDParameterName)) {
            return false;
        }
        if (profileParameterName == null) {
            if (other.profileParameterName != null) {
                return false;
            }
        } else if (!profileParameterName.equals(other.profileParameterName)) {
            return false;
        }
        if (versionParameterName == null) {
            if (other.versionParameterName != null) {
                return false;
            }
        } else if (!versionParameterName.equals(other.versionParameterName)) {
            return false;
        }
        return true;
    }

    /**
     * Unset names are null, and a null name equals only another null name.
     */
    public String getVersionParameterName() {
        return versionParameterName;
    }

    public void setVersionParameterName(String versionParameterName) {
        this.versionParameterName = versionParameterName;
    }

    public String getKeyParameterName() {
        return keyParameterName;
    }

    public void setKeyParameterName(String keyParameterName) {
        this.keyParameterName = keyParameterName;
    }

    public String getProfileParameterName() {
        return profileParameterName;
    }

    public void setProfileParameterName(String profileParameterName) {
        this.profileParameterName = profileParameterName;
    }

    public String getCountryParameterName() {
        return countryParameterName;
    }

    public void setCountryParameterName(String countryParameterName) {
        this.countryParameterName = countryParameterName;
    }

    public String getSelvimexIDParameterName() {
        return selvimexIDParameterName;
    }

    public void setSelvimexIDParameterName(String selvimexIDParameterName) {
        this.selvimexIDParameterName = selvimexIDParameterName;
    }

    public String getOtfIDParameterName() {
        return otfIDParameterName;
    }

    public void setOtfIDParameterName(String otfIDParameterName) {
        this.otfIDParameterName = otfIDParameterName;
    }
}
