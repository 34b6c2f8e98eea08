package com.selvimex.core.android.searchapi.generic.model;

import com.selvimex.core.android.detail.model.ContactDetail;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A phone number of a search result (company, person or place), stored in the search database
 * under the owner's selvimex id.
 */
@DatabaseTable(tableName = "phonenumber")
public class PhoneNumber implements ContactDetail {

    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField(columnName = "selvimex_id", index = true)
    private String selvimexId;

    @DatabaseField(columnName = "phone_number")
    private String number;

    @DatabaseField(columnName = "number_type")
    private String type;

    public PhoneNumber() {
        // empty constructor must be available for ORMLite.
    }

    public PhoneNumber(String number, String type) {
        this.number = number;
        this.type = type;
    }

    public void setSelvimexId(String selvimexId) {
        this.selvimexId = selvimexId;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    /**
     * A search result's numbers carry no label of their own.
     */
    public String getLabel() {
        return null;
    }
}
