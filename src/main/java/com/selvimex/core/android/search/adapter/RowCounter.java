package com.selvimex.core.android.search.adapter;

/**
 * A read property for getting the amount of search <b>results</b> in a cursor or list, i.e
 * <i>not</i> counting extra rows such as banners.
 */
public interface RowCounter {
   /**
    * Must stay the same when banner rows are added or removed.
    */
   int getBaseCount();
}
