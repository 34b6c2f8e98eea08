/*
 * Holds one keyword paired with one URL string as a plain mutable bean, with value-based equals
 * and hashCode over both fields, so two pairs holding the same keyword and URL compare equal.
 */
package com.selvimex.core.android.settings.model;

public class KeyWordToUrlMap {
    private String keyWord;
    private String keywordUrl;

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public String getKeywordUrl() {
        return keywordUrl;
    }

    public void setKeywordUrl(String keywordUrl) {
        this.keywordUrl = keywordUrl;
    }

    /**
     * Combines both fields with the usual multiply-by-31 scheme, treating null as 0; with both
     * fields null the result is 31 * (31 * 1 + 0) + 0 = 961.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((keyWord == null) ? 0 : keyWord.hashCode());
        result = prime * result + ((keywordUrl == null) ? 0 : keywordUrl.hashCode());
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
        // Requires an exact class match, so an instance of a subclass never equals a plain pair,
        // even with identical fields.
        if (getClass() != obj.getClass()) {
            return false;
        }
        KeyWordToUrlMap other = (KeyWordToUrlMap) obj;
        if (keyWord == null) {
            if (other.keyWord != null) {
                return false;
            }
        } else if (!keyWord.equals(other.keyWord)) {
            return false;
        }
        if (keywordUrl == null) {
            if (other.keywordUrl != null) {
                return false;
            }
        } else if (!keywordUrl.equals(other.keywordUrl)) {
            return false;
        }
        return true;
    }
}
