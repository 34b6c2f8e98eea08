/*
 * Maps one phone number, keyed by its selvimex id, to a row of the ip_phonenumber ORMLite table.
 * It exposes number, type and label through the ContactDetail interface, so code written against
 * ContactDetail can read it, and keeps a no-argument constructor for ORMLite to build instances
 * while reading rows.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.detail.model.ContactDetail;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "ip_phonenumber")
public class PhoneNumber implements ContactDetail {

    public static final String SELVIMEX_ID_FIELD_NAME = "selvimex_id";
    public static final String PHONE_NUMBER_TYPE_FIELD_NAME = "number_type";
    public static final String PHONE_NUMBER_FIELD_NAME = "phone_number";
    public static final String PHONE_NUMBER_LABEL_FIELD_NAME = "number_label";

    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField(columnName = SELVIMEX_ID_FIELD_NAME)
    private String selvimexId;

    /**
     * The literal equals PHONE_NUMBER_FIELD_NAME, and the two fields below repeat
     * PHONE_NUMBER_TYPE_FIELD_NAME and PHONE_NUMBER_LABEL_FIELD_NAME; if a literal and its
     * constant drift apart, queries built from the constant name a column the table does not have.
     */
    @DatabaseField(columnName ="phone_number")
    private String number;

    @DatabaseField(columnName ="number_type")
    private String type;

    @DatabaseField(columnName ="number_label")
    private String label;

    public PhoneNumber() {
        // empty constructor must be available for ORMLite.
    }

    /**
     * Argument order is selvimexId, number, type, label, all strings, so a swapped pair still
     * compiles.
     */
    public PhoneNumber(String selvimexId,
                       String number,
                       String type,
                       String label) {

        this.selvimexId = selvimexId;
        this.number = number;
        this.type = type;
        this.label = label;
    }

    public long getId() {
        return id;
    }

    public String getSelvimexId() {
        return selvimexId;
    }

    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    @Override
    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
