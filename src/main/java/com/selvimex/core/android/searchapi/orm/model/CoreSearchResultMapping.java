/*
 * Stores one row linking a CoreSearchResult to one CoreSearchResultEntity, so a search with many
 * entities has many rows. Both links are indexed foreign columns holding only the referenced ids,
 * the numeric search id and the entity's string id. ORMLite uses the empty constructor when
 * loading rows.
 */
package com.selvimex.core.android.searchapi.orm.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Data object mapped to the core_search_result_mapping table, linking a parent
 * {@link CoreSearchResult} to a child {@link CoreSearchResultEntity}.
 */
@DatabaseTable(tableName = "core_search_result_mapping")
public class CoreSearchResultMapping {
    public static final String CORE_SEARCH_RESULT_FIELD_NAME = "search_result_id";
    public static final String ENTITY_FIELD_NAME = "entity_id";
    public static final String ID_FIELD_NAME = "id";

    @DatabaseField(columnName = ID_FIELD_NAME, generatedId = true)
    private long id;

    /**
     * Declared with the abstract base type, so the entity_id column holds the subclass's string
     * id.
     */
    @DatabaseField(foreign = true, index = true, columnName = ENTITY_FIELD_NAME)
    private CoreSearchResultEntity entity;

    @DatabaseField(foreign = true, index = true, columnName = CORE_SEARCH_RESULT_FIELD_NAME)
    private CoreSearchResult searchResult;

    public CoreSearchResultMapping(CoreSearchResult searchResult, CoreSearchResultEntity entity) {
        this.entity = entity;
        this.searchResult = searchResult;
    }

    /**
     * Required by ORMLite to create objects when reading rows.
     */
    public CoreSearchResultMapping() {
    }

    public CoreSearchResultEntity getEntity() {
        return entity;
    }

    public void setEntity(CoreSearchResultEntity entity) {
        this.entity = entity;
    }

    public CoreSearchResult getSearchResult() {
        return searchResult;
    }

    public void setSearchResult(CoreSearchResult searchResult) {
        this.searchResult = searchResult;
    }

    public long getId() {
        return id;
    }
}
