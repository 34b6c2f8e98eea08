package com.selvimex.core.android.search.controller;

/**
 * Callbacks from the search bar (SearchBar) to the screen that holds it.
 */
public interface SearchViewListener {

    /** The text is about to change. */
    void onSearchStarted();

    /** The trimmed text changed. */
    void onQueryChanged(String query);

    /** The search key of the keyboard was pressed. */
    void onCloseSearch();

    /** The collapsed bar got the focus. */
    void onExpandSearch();

    /** The bar's search button was pressed. */
    void startVoiceSearch();

    /** The bar got the focus without text. */
    void submitSearch();

    /** The bar got the focus with this text. */
    void onSearchTextSubmitted(String query);

    /** The text was cleared. */
    void onBack();

    /** The bar collapsed; moveToMarker tells whether to go back to the marker shown. */
    void onMapExpanded(boolean moveToMarker);
}
