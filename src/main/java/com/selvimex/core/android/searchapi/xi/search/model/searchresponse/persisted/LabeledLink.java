/*
 * Stores one label and address per row, tied to its company detail through the company_detail_id
 * column; ORMLite maps each annotated field to a column.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted;

import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetail;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * ORMLite table of the labelled links (deep links) of one company detail row.
 */
@DatabaseTable(tableName = "company_labeled_links")
public class LabeledLink {
    /**
     * Public so that queries can select the links of one company detail by this column without
     * repeating the name.
     */
    public static final String COMPANY_DETAIL_ID_FIELD_NAME = "company_detail_id";

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "label")
    private String label;

    @DatabaseField(columnName = "href")
    private String href;

    @DatabaseField(columnName = COMPANY_DETAIL_ID_FIELD_NAME, foreign = true)
    private CompanyDetail companyDetail;

    /**
     * ORMLite needs this no-argument constructor to build objects from rows.
     */
    public LabeledLink() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }
}
