/*
 * Holds three optional strings in a mutable bean and compares and hashes instances by all three
 * values.
 */
package com.selvimex.core.android.settings.model;

public class HelpText {
    private String helpText;
    private String helpTextUrl;
    private String helpTextImage;

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }

    public String getHelpTextUrl() {
        return helpTextUrl;
    }

    public void setHelpTextUrl(String helpTextUrl) {
        this.helpTextUrl = helpTextUrl;
    }

    public String getHelpTextImage() {
        return helpTextImage;
    }

    public void setHelpTextImage(String helpTextImage) {
        this.helpTextImage = helpTextImage;
    }

    @Override
    public int hashCode() {
            final int prime = 31;
            int result = 1;
            // Fields are hashed as helpText, helpTextImage, helpTextUrl, which is not declaration
            // order; equals walks them in the same order. With all three null the result is
            // 31*31*31 = 29791.
            result = prime * result + ((helpText == null) ? 0 : helpText.hashCode());
            result = prime * result + ((helpTextImage == null) ? 0 : helpTextImage.hashCode());
            result = prime * result + ((helpTextUrl == null) ? 0 : helpTextUrl.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            // An exact class check, so a subclass instance with the same strings never equals a
            // HelpText.
            if (getClass() != obj.getClass())
                return false;
            HelpText other = (HelpText) obj;
            // For each string, null on both sides counts as equal and null on one side as unequal;
            // the first mismatch returns false.
            if (helpText == null) {
                if (other.helpText != null)
                    return false;
            } else if (!helpText.equals(other.helpText))
                return false;
            if (helpTextImage == null) {
                if (other.helpTextImage != null)
                    return false;
            } else if (!helpTextImage.equals(other.helpTextImage))
                return false;
            if (helpTextUrl == null) {
                if (other.helpTextUrl != null)
                    return false;
            } else if (!helpTextUrl.equals(other.helpTextUrl))
                return false;
            return true;
        }
}
