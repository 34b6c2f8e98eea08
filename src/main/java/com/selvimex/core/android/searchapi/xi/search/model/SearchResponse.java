/*
 * Plain data holder for one search reply. It groups the metadata, the displ part, the search
 * results and a list of EmediateInfo entries, and each is read and written through a getter and
 * setter pair with no checks.
 */
package com.selvimex.core.android.searchapi.xi.search.model;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.ApiMetaData;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.EmediateInfo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.Search;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Displ;

import java.util.List;

public class SearchResponse {

    private ApiMetaData apiMetaData;
    private Displ displ;
    private Search search;
    private List<EmediateInfo> emediateInfo;

    /**
     * The empty constructor leaves every field null until a setter runs, so callers must
     * null-check each getter.
     */
    public SearchResponse() {

    }

    public Displ getDispl() {
        return displ;
    }

    public void setDispl(Displ displ) {
        this.displ = displ;
    }

    public Search getSearch() {
        return search;
    }

    public void setSearch(Search search) {
        this.search = search;
    }

    public List<EmediateInfo> getEmediateInfo() {
        return emediateInfo;
    }

    public void setEmediateInfo(List<EmediateInfo> emediateInfo) {
        this.emediateInfo = emediateInfo;
    }

    public ApiMetaData getApiMetaData() {
        return apiMetaData;
    }

    public void setApiMetaData(ApiMetaData apiMetaData) {
        this.apiMetaData = apiMetaData;
    }
}
