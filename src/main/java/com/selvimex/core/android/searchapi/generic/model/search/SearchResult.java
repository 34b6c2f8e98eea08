/*
 * A search hit that is also a LocationSource, giving its icon group and an id whose lookup may
 * throw when absent.
 */
package com.selvimex.core.android.searchapi.generic.model.search;

import com.selvimex.core.android.generic.LocationSource;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

public interface SearchResult extends LocationSource {

    String getIconGroup();

    String getSelvimexId() throws MissingAPIPropertyException;
}
