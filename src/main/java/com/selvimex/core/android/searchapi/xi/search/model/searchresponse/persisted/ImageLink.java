/*
 * Stores one image address per row, linked through the company_detail_id column to the company
 * detail it belongs to; ORMLite maps each annotated field to a column.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted;

import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetail;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table of the slideshow images of one company detail row.
 */
@DatabaseTable(tableName = "company_image_links")
public class ImageLink {
    public static final String COMPANY_DETAIL_ID_FIELD_NAME = "company_detail_id";

    /**
     * The database assigns this on insert, so it stays 0 on a new object until the row is saved.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "href")
    private String href;

    @DatabaseField(columnName = COMPANY_DETAIL_ID_FIELD_NAME, foreign = true)
    private CompanyDetail companyDetail;

    public ImageLink() {
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
