/*
 * Maps one heading-id and text entry to an ORMLite table row with a foreign link to its
 * CompanyDetail. fromRef copies a Ref's heading id and text into a new unsaved entry and links it
 * to the given detail.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.searchapi.infopage.products.localgovernmentinfo.Ref;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ip_product_kli")
public class KliEntry {

    public static final String HEADING_ID = "entry_id";
    public static final String ENTRY_LABEL = "entry_text";
    public static final String COMPANY_DETAIL = "company_detail_fk";

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * Only foreignAutoRefresh is set, so saving an entry does not create its CompanyDetail. The
     * detail row must be saved for its id to be stored here.
     */
    @DatabaseField(foreign = true, columnName = COMPANY_DETAIL , foreignAutoRefresh = true)
    private CompanyDetail companyDetail;

    @DatabaseField(columnName = HEADING_ID)
    private int headingID;

    @DatabaseField(columnName = ENTRY_LABEL)
    private String text;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public CompanyDetail getCompanyDetail() {
        return companyDetail;
    }

    public void setCompanyDetail(CompanyDetail companyDetail) {
        this.companyDetail = companyDetail;
    }

    public int getHeadingID() {
        return headingID;
    }

    public void setHeadingID(int headingID) {
        this.headingID = headingID;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


    public static KliEntry fromRef(CompanyDetail detail, Ref ref) {
        KliEntry kli = new KliEntry();
        // Integer.parseInt throws NumberFormatException if the Ref's heading id is null or not a
        // plain integer, and no entry is returned.
        kli.setHeadingID(Integer.parseInt(ref.getHeadingId()));
        kli.setText(ref.getText());
        kli.setCompanyDetail(detail);
        return kli;
    }
}
