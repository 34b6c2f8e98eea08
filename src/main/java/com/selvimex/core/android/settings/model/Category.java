/*
 * Value holder for a category: keyword, icon name, display name, label reference, code and an
 * array of subcategories. equals and hashCode compare all six fields null-safely, with the
 * subcategory array compared by content.
 */
package com.selvimex.core.android.settings.model;

import java.util.Arrays;

public final class Category {
    private String keyword;
    private String iconname;
    private String name;
    private String labelreference;
    private String code;
    private Subcategory[] subcategories;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public Subcategory[] getSubcategories() {
        // Returns the stored array itself, so elements a caller replaces show up in this object
        // and change its hash.
        return subcategories;
    }

    public void setSubcategories(Subcategory[] subcategories) {
        this.subcategories = subcategories;
    }

    public String getIconname() {
        return iconname;
    }

    public void setIconname(String iconname) {
        this.iconname = iconname;
    }

    public String getLabelreference() {
        return labelreference;
    }

    public void setLabelreference(String labelreference) {
        this.labelreference = labelreference;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Starts at 1 and, for each field, multiplies by 31 and adds its hash, with null counting
        // as 0. With every field null, the result is 31^6 = 887503681.
        int result = 1;
        result = prime * result + ((code == null) ? 0 : code.hashCode());
        result = prime * result + ((iconname == null) ? 0 : iconname.hashCode());
        result = prime * result + ((keyword == null) ? 0 : keyword.hashCode());
        result = prime * result + ((labelreference == null) ? 0 : labelreference.hashCode());
        result = prime * result + ((name == null) ? 0 : name.hashCode());
        // Arrays.hashCode returns 0 for null and is content-based, so it needs no null guard and
        // agrees with Arrays.equals below.
        result = prime * result + Arrays.hashCode(subcategories);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // The class is final, so this getClass test accepts the same objects an instanceof test
        // would.
        if (getClass() != obj.getClass())
            return false;
        Category other = (Category) obj;
        // Each nested check treats two nulls as equal and null against a value as different before
        // calling String.equals.
        if (code == null) {
            if (other.code != null)
                return false;
        } else if (!code.equals(other.code))
            return false;
        if (iconname == null) {
            if (other.iconname != null)
                return false;
        } else if (!iconname.equals(other.iconname))
            return false;
        if (keyword == null) {
            if (other.keyword != null)
                return false;
        } else if (!keyword.equals(other.keyword))
            return false;
        if (labelreference == null) {
            if (other.labelreference != null)
                return false;
        } else if (!labelreference.equals(other.labelreference))
            return false;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        // Subcategories are compared element by element. Two null arrays are equal, but a null
        // array and an empty one are not.
        if (!Arrays.equals(subcategories, other.subcategories))
            return false;
        return true;
    }
}
