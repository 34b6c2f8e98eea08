/*
 * Maps one row of the kli_entry table through ORMLite using AndroidBaseDaoImpl. To the
 * ProductAttributeBase fields it adds an int otf id and three string columns that describe a
 * target: its Selvimex id, its label and its heading id. The accessors only store and return
 * values, so nulls pass through unchanged.
 */
package com.selvimex.core.android.searchapi.generic.model.kli;

import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.searchapi.generic.model.detail.ProductAttributeBase;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Represents an entry of a KLI category.
 */
@DatabaseTable(tableName = "kli_entry", daoClass = AndroidBaseDaoImpl.class)
public class KliEntry extends ProductAttributeBase {

    /**
     * These names are shared by the column annotations below and by queries. The otf_id value is
     * the same string that KliCategory uses.
     */
    public static final String OTF_ID = "otf_id";
    public static final String TARGET_SELVIMEX_ID = "target_selvimex_id";
    public static final String TARGET_LABEL = "target_label";
    public static final String TARGET_HEADING_ID = "target_heading_id";

    /**
     * Because this is a primitive int, a new entry whose otf id is never set holds 0 and is stored
     * as 0.
     */
    @DatabaseField(columnName = OTF_ID)
    private int otfID;

    @DatabaseField(columnName = TARGET_SELVIMEX_ID)
    private String targetSelvimexId;

    @DatabaseField(columnName = TARGET_LABEL)
    private String targetLabel;

    /**
     * This is kept as a String, like the target Selvimex id, and is never parsed to a number.
     */
    @DatabaseField(columnName = TARGET_HEADING_ID)
    private String targetHeadingId;

    public int getOtfID() {
        return otfID;
    }

    public void setOtfID(int otfID) {
        this.otfID = otfID;
    }

    public String getTargetSelvimexId() {
        return targetSelvimexId;
    }

    public void setTargetSelvimexId(String targetSelvimexId) {
        this.targetSelvimexId = targetSelvimexId;
    }

    public String getTargetLabel() {
        return targetLabel;
    }

    public void setTargetLabel(String targetLabel) {
        this.targetLabel = targetLabel;
    }

    public String getTargetHeadingId() {
        return targetHeadingId;
    }

    public void setTargetHeadingId(String targetHeadingId) {
        this.targetHeadingId = targetHeadingId;
    }
}
