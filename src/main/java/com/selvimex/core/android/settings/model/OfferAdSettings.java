package com.selvimex.core.android.settings.model;

/**
 * Offer ad configuration: an on/off flag, where ads are fetched (domain plus path), and the query
 * parameters as separate name and value objects.
 */
public class OfferAdSettings {
    private boolean enabled;
    private String domain;
    private String path;
    /**
     * The parameter names and values which build up the query string.
     */
    private OfferAdSettings$ParameterNames parameterNames;
    /**
     * Either parameter object may be null; equals then requires the other side to be null too.
     */
    private OfferAdSettings$ParameterValues parameterValues;

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((domain == null) ? 0 : domain.hashCode());
        // Booleans hash as 1231 for true and 1237 for false, as Boolean.hashCode does. A null
        // string field adds 0.
        result = prime * result + (enabled ? 1231 : 1237);
        result = prime * result + ((parameterNames == null) ? 0 : parameterNames.hashCode());
        result = prime * result + ((parameterValues == null) ? 0 : parameterValues.hashCode());
        result = prime * result + ((path == null) ? 0 : path.hashCode());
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
        // The classes must match exactly, so a subclass instance never equals an OfferAdSettings.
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
        // False comes from the Java default for a boolean field, since no constructor or
        // initializer sets it.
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
    public OfferAdSettings$ParameterNames getParameterNames() {
        return parameterNames;
    }

    /**
     * Set offer ad parameter names
     * @param parameterNames the offer ad parameter names.
     */
    public void setParameterNames(OfferAdSettings$ParameterNames parameterNames) {
        // Stores the given object itself, so later changes to it also change this object's
        // equality and hash.
        this.parameterNames = parameterNames;
    }

    /**
     * Returns the offer ad parameter values.
     * @return the offer ad parameter values.
     */
    public OfferAdSettings$ParameterValues getParameterValues() {
        return parameterValues;
    }

    /**
     * Set offer ad parameter values
     * @param offerAdParameterValues the offer ad parameter values.
     */
    public void setParameterValues(OfferAdSettings$ParameterValues offerAdParameterValues) {
        this.parameterValues = offerAdParameterValues;
    }
}
