/*
 * Gives the Hafas services one lazily fetched HafasDatabaseHelper, which onDestroy closes after
 * the superclass teardown.
 */
package com.selvimex.core.android.search.service;

import com.selvimex.core.android.searchapi.hafas.orm.HafasDatabaseHelper;

public abstract class HafasService<T> extends PersistingSearchService<T, HafasDatabaseHelper> {

    protected HafasDatabaseHelper databaseHelper;

    @Override
    public void onDestroy() {
        super.onDestroy();

        if(databaseHelper != null) {
            databaseHelper.close();
        }
    }

    /**
     * The helper is fetched on the first call and reused after that, so it is only closed if it
     * was ever requested.
     */
    protected HafasDatabaseHelper getDatabaseHelper(){
        if(databaseHelper == null){
            databaseHelper = HafasDatabaseHelper.getHelper(this);
        }
        return databaseHelper;
    }

}
