package com.selvimex.core.android.search.events;

import com.selvimex.core.android.searchapi.suggest.model.Suggestion;
import com.selvimex.core.android.settings.model.Subcategory;

/**
 * Posted when a category, or a stored search standing for one, is chosen. A suggestion without a
 * subcategory stands for the subcategory named by its displayed text.
 */
public class CategorySelectedEvent {

    public final Subcategory subcategory;

    public CategorySelectedEvent(Suggestion suggestion) {
        Subcategory selected = suggestion.getSubcategory();
        if (selected == null) {
            selected = new Subcategory();
            selected.setName(suggestion.getDisplayedText());
        }
        this.subcategory = selected;
    }
}
