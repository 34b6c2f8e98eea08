/*
 * Buffers a search query for the attached SearchFragment. onResume hands over the stored query and
 * clears it, so each query is applied on a single resume, and only if a fragment is attached by
 * then. onDestroy drops the fragment reference, after which stored queries are no longer applied.
 */
package com.selvimex.core.android.search.detail.partials;

import android.content.Context;
import android.os.Bundle;

import com.selvimex.core.android.controller.BaseController;
import com.selvimex.core.android.search.results.SearchFragment;

public class QueryController extends BaseController {
    /**
     * Set by setSearchView and cleared in onDestroy. While it is null, setQuery and onResume skip
     * the fragment calls.
     */
    private SearchFragment searchView;
    private String query;


    public QueryController(Context context) {
        super(context);
    }

    public void setSearchView(SearchFragment searchView) {
        this.searchView = searchView;
    }

    /**
     * Resets the search map at once if a view is attached. The query text itself is only applied in
     * onResume.
     */
    public void setQuery(String query) {
        this.query = query;
        if(this.query != null && this.searchView != null) {
            searchView.resetSearchMap();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume(){
        super.onResume();
        if(query != null && searchView != null) {
            searchView.setQuery(query);
            // Cleared so a later resume does not apply the same query again.
            query = null;
        }
    }

    @Override
    public void onDestroy(){
        this.searchView = null;
        super.onDestroy();
    }
}
