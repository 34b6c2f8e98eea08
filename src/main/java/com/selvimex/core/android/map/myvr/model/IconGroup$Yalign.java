package com.selvimex.core.android.map.myvr.model;

public enum IconGroup$Yalign {

    /**
     * These lowercase names are the JSON values themselves; renaming one breaks parsing.
     */
    vcenter, bottom, top

}
