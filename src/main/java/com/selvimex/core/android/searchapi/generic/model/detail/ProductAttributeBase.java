package com.selvimex.core.android.searchapi.generic.model.detail;

import com.j256.ormlite.field.DatabaseField;

/**
 * Has no table annotation. Subclasses such as ProductAttributeFile store id and selvimex_id in their
 * own table.
 */
public abstract class ProductAttributeBase {

    public static final String SELVIMEX_ID = "selvimex_id";

    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField(columnName = SELVIMEX_ID)
    private String selvimexID;

    public long getId() {
        return id;
    }

    public String getSelvimexID() {
        return selvimexID;
    }

    public void setSelvimexID(String selvimexID) {
        this.selvimexID = selvimexID;
    }
}
