/*
 * Models one search suggestion, either parsed from the suggest service or built locally from
 * search history or a subcategory, with LocalType recording which. setText keeps the trimmed
 * original as displayedText the first time and stores a lowercased copy as text. Equality and
 * hashing use only text and id, so two suggestions that differ only in case or in display text
 * compare equal. Each factory method calls setText first, then sets the local type and, for
 * subcategories, attaches the Subcategory.
 */
package com.selvimex.core.android.searchapi.suggest.model;

import com.selvimex.core.android.settings.model.Subcategory;
import com.selvimex.core.android.util.ResourceUtils;
import com.selvimex.core.android.util.StringHelper;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class Suggestion {
    public static final String GEO = "geo";
    public static final String WP = "wp";
    public static final String SW = "sw";
    public static final String YP = "yp";
    private String text;
    private String name;
    private String geo;
    private String id;
    /**
     * Starts as an empty string, and setType ignores null or empty input, so getType never returns
     * null.
     */
    private String type = "";
    private Subcategory mSubcategory;
    private LocalType mLocalType;
    private String displayedText;

    public enum LocalType {
        NORMAL,
        HISTORY,
        CATEGORY
    }

    public Suggestion() {
        this.mLocalType = LocalType.NORMAL;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        // The input must not be null, since trim is called on it. displayedText is filled only
        // while it is still empty, so a display text set earlier is kept; for example, setText("
        // Pizza ") on a fresh object gives displayedText "Pizza" and text "pizza".
        text = text.trim();
        if (StringUtils.isEmpty(this.displayedText)) {
            this.displayedText = text;
        }

        this.text = text.toLowerCase();
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGeo() {
        return StringHelper.normalizeSearchTerms(this.removeUnwantedLeadingCharsFromGeo(this.geo));
    }

    private String removeUnwantedLeadingCharsFromGeo(String geo) {
        // Strips any run of leading non-word or whitespace characters, so ", north" becomes
        // "north"; null or empty input is returned unchanged.
        return !StringUtils.isEmpty(geo) ? geo.replaceFirst("^[\\W\\s]*", ""): geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        if(StringUtils.isNotEmpty(type)) {
            this.type = type;
        }
    }

    public boolean isHistorySuggestion() {
        return this.mLocalType == LocalType.HISTORY;
    }

    public Subcategory getSubcategory() {
        return this.mSubcategory;
    }

    public void setSubcategory(Subcategory subcategory) {
        this.mSubcategory = subcategory;
    }

    public LocalType getLocalType() {
        return this.mLocalType;
    }

    public String getDisplayedText() {
        return this.displayedText;
    }

    public void setDisplayedText(String displayedText) {
        this.displayedText = displayedText;
    }

    public static Suggestion historyItemFromString(String text) {
        Suggestion suggestion = new Suggestion();
        suggestion.setText(text);
        // Overrides the constructor's NORMAL default, which makes isHistorySuggestion true.
        suggestion.mLocalType = LocalType.HISTORY;
        return suggestion;
    }

    public static Suggestion subcategoryItemFromSubcategory(Subcategory subcategory) {
        return createSubcategoryFromName(subcategory);
    }

    private static Suggestion createSubcategoryFromName(Subcategory subcategory) {
        return createSubcategoryFromName(subcategory, subcategory.getName());
    }

    private static Suggestion createSubcategoryFromName(Subcategory subcategory, String text) {
        Suggestion suggestion = new Suggestion();
        suggestion.setText(text);
        suggestion.mSubcategory = subcategory;
        suggestion.mLocalType = LocalType.CATEGORY;
        return suggestion;
    }

    public static Suggestion sameNameAndValueSubcategoryFromSubcategory(Subcategory subcategory) {
        // Resolves the display name from the label reference string resource and uses it as the
        // suggestion text. It also writes that name back into the passed Subcategory, so the
        // caller's object is changed.
        String name = ResourceUtils.getStringByName(subcategory.getLabelreference());
        Suggestion suggestion = createSubcategoryFromName(subcategory, name);
        subcategory.setName(name);
        return suggestion;
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if(object != null) {
            if(object == this) {
                result = true;
            } else if(object.getClass() == this.getClass()) {
                Suggestion rhs = (Suggestion)object;
                // Compares against rhs.getText(), which is the lowercased text, and ignores name,
                // geo, type, subcategory and local type.
                result = (new EqualsBuilder()).append(this.text, rhs.getText()).append(this.id, rhs.id).isEquals();
            }
        }

        return result;
    }

    @Override
    public int hashCode() {
        return (new HashCodeBuilder()).append(this.text).append(this.id).toHashCode();
    }
}
