/*
 * Callback that receives the entity behind a clicked search-result row.
 */
package com.selvimex.core.android.search.adapter;

import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultEntity;

public interface ResultClickListener {
   public void onResultClicked(CoreSearchResultEntity entity);
}
