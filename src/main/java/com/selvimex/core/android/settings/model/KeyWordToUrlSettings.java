/*
 * Groups an on/off flag with an array of keyword-to-URL pairs and defines equality as the flag
 * plus element-by-element comparison of the array, which relies on the pair type's own equals and
 * hashCode.
 */
package com.selvimex.core.android.settings.model;

import java.util.Arrays;

public class KeyWordToUrlSettings {
    /**
     * Whether or not to activate keyword to URL handling.
     */
    private boolean keyWordToUrlEnabled;

    /**
     * Mapping of keywords to URLs.
     */
    private KeyWordToUrlMap[] keyWordToUrlMap;

    public boolean isKeyWordToUrlEnabled() {
        return keyWordToUrlEnabled;
    }

    public void setKeyWordToUrlEnabled(boolean keyWordToUrlEnabled) {
        this.keyWordToUrlEnabled = keyWordToUrlEnabled;
    }

    /**
     * Returns the stored array reference, not a copy, so writes to its elements change this
     * object's equals and hashCode results.
     */
    public KeyWordToUrlMap[] getKeyWordToUrlMap() {
        return keyWordToUrlMap;
    }

    public void setKeyWordToUrlMap(KeyWordToUrlMap[] keyWordToUrlMap) {
        this.keyWordToUrlMap = keyWordToUrlMap;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false; with the flag
        // false and a null array the result is 31 * (31 + 1237) + 0 = 39308.
        result = prime * result + (keyWordToUrlEnabled ? 1231 : 1237);
        result = prime * result + Arrays.hashCode(keyWordToUrlMap);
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
        KeyWordToUrlSettings other = (KeyWordToUrlSettings) obj;
        if (keyWordToUrlEnabled != other.keyWordToUrlEnabled) {
            return false;
        }
        // Arrays.equals treats two null arrays as equal, but a null array and an empty one as
        // different.
        if (!Arrays.equals(keyWordToUrlMap, other.keyWordToUrlMap)) {
            return false;
        }
        return true;
    }
}
