/*
 * Maps one row of the kli_category table through ORMLite, read and written by the generic
 * AndroidBaseDaoImpl named in the table annotation. Beyond what ProductAttributeBase carries, it
 * stores an int otf id, a style string and a label string, each behind a plain getter and setter
 * with no checks.
 */
package com.selvimex.core.android.searchapi.generic.model.kli;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.detail.ProductAttributeBase;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Represents a KLI category.
 */
@DatabaseTable(tableName = "kli_category", daoClass = AndroidBaseDaoImpl.class)
public class KliCategory extends ProductAttributeBase {

    public static final String OTF_ID = "otf_id";
    public static final String ENTRY_STYLE = "entry_style";
    public static final String ENTRY_LABEL = "entry_label";

    @DatabaseField(columnName = OTF_ID)
    private int otfID;

    @DatabaseField(columnName = ENTRY_STYLE)
    private String style;

    @DatabaseField(columnName = ENTRY_LABEL)
    private String label;

    public int getOtfID() {
        return otfID;
    }

    public void setOtfID(int otfID) {
        this.otfID = otfID;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }


    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
