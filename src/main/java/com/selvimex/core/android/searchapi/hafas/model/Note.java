package com.selvimex.core.android.searchapi.hafas.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A note on a leg, such as another name of the line (key RB), a flight number (RZ) or the
 * operator (CN).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@DatabaseTable(tableName = "note")
public class Note {
    public static final String ID_FIELD_NAME = "note_id";
    public static final String KEY_FIELD_NAME = "key";

    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private long id;

    @DatabaseField(foreign = true)
    private Leg leg;

    @DatabaseField(columnName = KEY_FIELD_NAME)
    private String key;

    @DatabaseField
    private String description;

    @JsonIgnore
    public long getId() {
        return id;
    }

    @JsonIgnore
    public void setLeg(Leg leg) {
        this.leg = leg;
    }

    public String getKey() {
        return key;
    }

    public String getDescription() {
        return description;
    }

    Note() {
    }
}
