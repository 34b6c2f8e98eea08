/*
 * Keeps offer-ad settings as a mutable bean: an on/off flag, the domain and path strings, and two
 * nested holders, one for query parameter names and one for their values. The names holder and the
 * values holder are separate types set on their own; nothing here pairs a name with its value or
 * assembles a query string, so calling code must match the country, profile, otfID, key and
 * version entries itself. All three classes define equality and hashing field by field, and the
 * nested holders compare through their own methods, so two settings objects are equal only when
 * every string and every nested field matches.
 */
package com.selvimex.core.android.settings.model;

public class OfferAdSettings {
    private boolean enabled;
    /**
     * Stored exactly as given; this class does no validation, trimming or URL checks on either
     * string.
     */
    private String domain;
    private String path;
    /**
     * The parameter names and values which build up the query string.
     */
    private ParameterNames parameterNames;
    /**
     * Set independently of parameterNames, so either may be null while the other is set, and both
     * getters return null on a fresh instance.
     */
    private ParameterValues parameterValues;

    /**
     * Null strings and holders count as 0 and the flag as 1231 or 1237; for a fresh instance the
     * steps give 31, 2198, 68138, 2112278 and finally 65480618.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((domain == null) ? 0 : domain.hashCode());
        result = prime * result + (enabled ? 1231 : 1237);
        result = prime * result + ((parameterNames == null) ? 0 : parameterNames.hashCode());
        result = prime * result + ((parameterValues == null) ? 0 : parameterValues.hashCode());
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        return result;
    }

    /**
     * Checks the five fields in turn and stops at the first mismatch; because the holders compare
     * through their own equals, a change to any single parameter name or value makes two otherwise
     * identical settings unequal.
     */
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
        OfferAdSettings other = (OfferAdSettings) obj;
        if (domain == null) {
            if (other.domain != null) {
                return false;
            }
        } else if (!domain.equals(other.domain)) {
            return false;
        }
        if (enabled != other.enabled) {
            return false;
        }
        if (parameterNames == null) {
            if (other.parameterNames != null) {
                return false;
            }
        } else if (!parameterNames.equals(other.parameterNames)) {
            return false;
        }
        if (parameterValues == null) {
            if (other.parameterValues != null) {
                return false;
            }
        } else if (!parameterValues.equals(other.parameterValues)) {
            return false;
        }
        if (path == null) {
            if (other.path != null) {
                return false;
            }
        } else if (!path.equals(other.path)) {
            return false;
        }
        return true;
    }

    /**
     * Returns whether to show offer ads in the application. This is false by default.
     * @return whether to show ads or not.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Returns the domain containing the offer ads
     * @return the offer ads domain.
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Set Domain from where the offer ads will be fetched
     * @param domain the offer ads domain.
     */
    public void setDomain(String domain) {
        this.domain = domain;
    }

    /**
     * Returns path relative to the domain where offer ads will be fetched.
     * @return the path relative to the domain.
     */
    public String getPath() {
        return path;
    }

    /**
     * Set path relative to the domain, where offer ads will be fetched.
     * @param path the path relative to the domain.
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * Returns the Parameter names.
     * @return the Parameter names.
     */
    public ParameterNames getParameterNames() {
        return parameterNames;
    }

    /**
     * Set offer ad parameter names
     * @param parameterNames the offer ad parameter names.
     */
    public void setParameterNames(ParameterNames parameterNames) {
        // Stores the reference passed in, so later changes made through that holder's setters show
        // through this object and alter its equals and hashCode.
        this.parameterNames = parameterNames;
    }

    /**
     * Returns the offer ad parameter values.
     * @return the offer ad parameter values.
     */
    public ParameterValues getParameterValues() {
        return parameterValues;
    }

    /**
     * Set offer ad parameter values
     * @param offerAdParameterValues the offer ad parameter values.
     */
    public void setParameterValues(ParameterValues offerAdParameterValues) {
        // Also keeps the caller's reference, so the values holder is shared, not copied, with
        // whoever passed it in.
        this.parameterValues = offerAdParameterValues;
    }

    /**
     * Six mutable name strings, one per query parameter; every field starts null and any may be
     * left unset, with equality and hashing over all six.
     */
    public static final class ParameterNames {
        private String countryParameterName;
        private String profileParameterName;
        private String selvimexIDParameterName;
        private String otfIDParameterName;
        private String keyParameterName;
        private String versionParameterName;

        /**
         * Folds country, selvimexID, key, otfID, profile and version in that order; with all six
         * null each step is 31 * result + 0, giving 31 to the sixth power, 887503681.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((countryParameterName == null) ? 0 : countryParameterName.hashCode());
            result = prime * result + ((selvimexIDParameterName == null) ? 0 : selvimexIDParameterName.hashCode());
            result = prime * result + ((keyParameterName == null) ? 0 : keyParameterName.hashCode());
            result = prime * result + ((otfIDParameterName == null) ? 0 : otfIDParameterName.hashCode());
            result = prime * result + ((profileParameterName == null) ? 0 : profileParameterName.hashCode());
            result = prime * result + ((versionParameterName == null) ? 0 : versionParameterName.hashCode());
            return result;
        }

        /**
         * Compares exactly the six fields hashed above, which keeps equal objects hashing equal; a
         * field added to this class has to join both methods.
         */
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
            ParameterNames other = (ParameterNames) obj;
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
         * These accessors are plain reads and writes with no checks; an empty string is stored as
         * is and counts as different from null in equals.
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

    /**
     * Five mutable value strings for the same parameters as the names holder, which has six
     * entries; there is no selvimexID value field here.
     */
    public static final class ParameterValues {

        private String countryParameterValue;
        private String profileParameterValue;
        private String otfIDParameterValue;
        private String keyParameterValue;
        private String versionParameterValue;

        /**
         * With all five values null the hash is 31 to the fifth power, 28629151; any set value
         * changes it through that string's own hashCode.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((countryParameterValue == null) ? 0 : countryParameterValue.hashCode());
            result = prime * result + ((keyParameterValue == null) ? 0 : keyParameterValue.hashCode());
            result = prime * result + ((otfIDParameterValue == null) ? 0 : otfIDParameterValue.hashCode());
            result = prime * result + ((profileParameterValue == null) ? 0 : profileParameterValue.hashCode());
            result = prime * result + ((versionParameterValue == null) ? 0 : versionParameterValue.hashCode());
            return result;
        }

        /**
         * Same pattern as the names holder: a null field matches only null, a set field uses
         * String.equals, and the first mismatch returns false.
         */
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
            ParameterValues other = (ParameterValues) obj;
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
         * Plain accessors with no checks; values are stored exactly as passed, so any formatting
         * or encoding they need is left to the caller.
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
}
