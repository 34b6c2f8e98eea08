package com.selvimex.core.android.searchapi.hafas.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The notes of a leg as the response nests them: {"Note": [...]}. Not stored itself; its notes are.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Notes {

    @JsonProperty("Note")
    private Note[] notes;

    public Note[] getNotes() {
        return notes;
    }
}
