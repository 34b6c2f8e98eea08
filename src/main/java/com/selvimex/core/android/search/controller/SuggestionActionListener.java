/*
 * Callback interface through which the suggestion list tells its host about taps on suggestions
 * and subcategories, removals, fill requests, touches, and each step of showing and hiding the
 * list.
 */
package com.selvimex.core.android.search.controller;

import com.selvimex.core.android.searchapi.suggest.model.Suggestion;
import com.selvimex.core.android.settings.model.Subcategory;

public interface SuggestionActionListener {

    void onSuggestionClicked(Suggestion suggestion);

    void onSuggestionClickedWithText(Suggestion suggestion, String text);

    void onSubcategoryClicked(Subcategory subcategory);

    void onSuggestionRemoved(Suggestion suggestion);

    void onSuggestionFill(Suggestion suggestion);

    void onListTouched();

    void onListShown();

    void onListHiding();

    void onListShowing();
}
