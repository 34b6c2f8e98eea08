package com.selvimex.core.android.searchapi.generic.model.company;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A company's logo link, stored in its own table with the company it belongs to.
 */
@DatabaseTable(tableName = "logo")
public class Logo {

    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField
    private String href;

    @DatabaseField(foreign = true)
    private Company company;

    Logo() {
        // for OrmLite
    }

    public Logo(String href) {
        this.href = href;
    }

    public void setCompany(Company company) {
        this.company = company;
    }
}
