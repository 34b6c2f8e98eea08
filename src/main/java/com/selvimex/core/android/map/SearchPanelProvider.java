/*
 * Lets callers obtain the activity's search panel as a SearchFragmentView.
 */
package com.selvimex.core.android.map;

import com.selvimex.core.android.search.controller.SearchFragmentView;

public interface SearchPanelProvider {

    public SearchFragmentView getSearchPanel();

}
