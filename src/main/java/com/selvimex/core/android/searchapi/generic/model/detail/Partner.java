/*
 * Maps a partner entry of a company detail to a row of the ip_partner ORMLite table, linked to its
 * owning CompanyDetail through the company_detail_id foreign key. The static fromApiPartner builds
 * a row from the search API's own Partner type and attaches the owner. The no-argument constructor
 * lets ORMLite create instances when reading rows, and the column name constants let queries refer
 * to columns without retyping them.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ip_partner")
public class Partner {

    public static final String COMPANY_DETAIL_ID_FIELD_NAME = "company_detail_id";
    public static final String PARTNER_ID_FIELD_NAME = "partner_id";
    public static final String TYPE_FIELD_NAME = "type";
    public static final String SOURCE_FIELD_NAME = "source";
    public static final String LINK_FIELD_NAME = "link";

    /**
     * Assigned by ORMLite when the row is created; it stays 0 on objects that have not been
     * inserted.
     */
    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Only the owner's id is stored in the column; foreignAutoRefresh makes ORMLite load the full
     * CompanyDetail each time a Partner is read.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, columnName = COMPANY_DETAIL_ID_FIELD_NAME)
    private CompanyDetail companyDetail;

    @DatabaseField(columnName = PARTNER_ID_FIELD_NAME)
    private String partnerId;

    @DatabaseField(columnName = TYPE_FIELD_NAME)
    private String type;

    @DatabaseField(columnName = SOURCE_FIELD_NAME)
    private String source;

    @DatabaseField(columnName = LINK_FIELD_NAME)
    private String link;

    public Partner() {
        // ORMLite
    }

    public Partner(String source,
                    String type,
                    String partnerId,
                    String link) {
        this.source = source;
        this.type = type;
        this.partnerId = partnerId;
        this.link = link;
    }

    public long getId() {
        return id;
    }

    public CompanyDetail getCompanyDetail() {
        return companyDetail;
    }

    public void setCompanyDetail(CompanyDetail companyDetail) {
        this.companyDetail = companyDetail;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * Convert from api model
     *
     * @param companyDetail The entity the Partner entites will belong to.
     * @param partner       Partner object to convert
     * @return The wrapped Partner object.
     */
    public static Partner fromApiPartner(CompanyDetail companyDetail,
                                                       com.selvimex.core.android.searchapi.infopage.Partner partner) {
        // Copies source, type and link in the constructor's argument order; the partner id column
        // is left null.
        final Partner p = new Partner(partner.getSource(), partner.getType(), null, partner.getLink());
        p.setCompanyDetail(companyDetail);

        return p;
    }
}
