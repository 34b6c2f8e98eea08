/*
 * Maps one reference string both from JSON, where unknown properties are skipped, and to the
 * geometryRef table, whose primary key the database generates when a row is inserted.
 */
package com.selvimex.core.android.searchapi.hafas.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "geometryRef")
public class GeometryRef {
    public static final String ID_FIELD_NAME = "geometryRef_id";
    public static final String REF_FIELD_NAME = "ref";

    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private long id;

    @DatabaseField(columnName = REF_FIELD_NAME)
    private String ref;

    /**
     * Kept out of JSON so parsing never sets the key; ORMLite fills it in when the row is created.
     */
    @JsonIgnore
    public long getId() {
        return id;
    }

    public String getRef() {
        return ref;
    }

    public void setRef(String ref) {
        this.ref = ref;
    }

    /**
     * Package-private no-argument constructor, which ORMLite and Jackson need in order to build
     * instances.
     */
    GeometryRef(){}
}
