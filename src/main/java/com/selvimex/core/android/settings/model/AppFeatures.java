/*
 * Value holder for four keyword strings, paired to enable and disable developer mode and the pro
 * version. equals and hashCode compare the four fields with null-safe checks.
 */
package com.selvimex.core.android.settings.model;

public final class AppFeatures {

    private String keywordToEnableDeveloperMode;
    private String keywordToDisableDeveloperMode;

    private String keywordToEnableProVersion;
    private String keywordToDisableProVersion;

    public String getKeywordToEnableDeveloperMode() {
        return keywordToEnableDeveloperMode;
    }

    public void setKeywordToEnableDeveloperMode(String keywordToEnableDeveloperMode) {
        this.keywordToEnableDeveloperMode = keywordToEnableDeveloperMode;
    }

    public String getKeywordToDisableDeveloperMode() {
        return keywordToDisableDeveloperMode;
    }

    public void setKeywordToDisableDeveloperMode(String keywordToDisableDeveloperMode) {
        this.keywordToDisableDeveloperMode = keywordToDisableDeveloperMode;
    }

    public String getKeywordToEnableProVersion() {
        return keywordToEnableProVersion;
    }

    public void setKeywordToEnableProVersion(String keywordToEnableProVersion) {
        this.keywordToEnableProVersion = keywordToEnableProVersion;
    }

    public String getKeywordToDisableProVersion() {
        return keywordToDisableProVersion;
    }

    public void setKeywordToDisableProVersion(String keywordToDisableProVersion) {
        this.keywordToDisableProVersion = keywordToDisableProVersion;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class is final, so this getClass test accepts exactly what an instanceof test would,
        // and null returns false.
        if (o == null || getClass() != o.getClass()) return false;

        AppFeatures that = (AppFeatures) o;

        // Each check treats two nulls as equal and null against a value as different. The checks
        // run in a different order from the declarations, which changes only how soon a mismatch
        // returns.
        if (keywordToDisableDeveloperMode != null ? !keywordToDisableDeveloperMode.equals(that.keywordToDisableDeveloperMode) : that.keywordToDisableDeveloperMode != null)
            return false;
        if (keywordToDisableProVersion != null ? !keywordToDisableProVersion.equals(that.keywordToDisableProVersion) : that.keywordToDisableProVersion != null)
            return false;
        if (keywordToEnableDeveloperMode != null ? !keywordToEnableDeveloperMode.equals(that.keywordToEnableDeveloperMode) : that.keywordToEnableDeveloperMode != null)
            return false;
        if (keywordToEnableProVersion != null ? !keywordToEnableProVersion.equals(that.keywordToEnableProVersion) : that.keywordToEnableProVersion != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Starts from the first field's hash (0 if null) and, for each later field, multiplies by
        // 31 and adds that field's hash, so objects that are equal hash alike. For example, all
        // four fields null gives 0, and only keywordToDisableProVersion set to "a" gives 97.
        int result = keywordToEnableDeveloperMode != null ? keywordToEnableDeveloperMode.hashCode() : 0;
        result = 31 * result + (keywordToDisableDeveloperMode != null ? keywordToDisableDeveloperMode.hashCode() : 0);
        result = 31 * result + (keywordToEnableProVersion != null ? keywordToEnableProVersion.hashCode() : 0);
        result = 31 * result + (keywordToDisableProVersion != null ? keywordToDisableProVersion.hashCode() : 0);
        return result;
    }
}
