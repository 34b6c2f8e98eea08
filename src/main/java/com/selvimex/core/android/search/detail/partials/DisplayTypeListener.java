/*
 * Callback that SearchTypeSelectionController invokes with the display type whose toggle was
 * checked.
 */
package com.selvimex.core.android.search.detail.partials;

import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

public interface DisplayTypeListener {
    public void onDisplayTypeSelected(CoreSearchResult.DisplayType p_type);
}
