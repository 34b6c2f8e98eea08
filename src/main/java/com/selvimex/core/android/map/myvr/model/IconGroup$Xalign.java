package com.selvimex.core.android.map.myvr.model;

public enum IconGroup$Xalign {

    /**
     * These lowercase names are the JSON values themselves; renaming one breaks parsing.
     */
    hcenter, left, right

}
