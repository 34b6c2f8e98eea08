/*
 * Stores the offer ads from an OfferAdResult in the offer ad table. persist extracts the ads
 * through OfferAdWrapper and writes them one by one with createOrUpdate inside a single batch task
 * on the DAO. Any failure, including an extraction error, is logged and rethrown as SQLException.
 */
package com.selvimex.core.android.searchapi.xi;

import com.selvimex.core.android.orm.ObjectPersistor;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAd;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAdResult;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAdWrapper;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;
import java.util.Collection;
import java.util.concurrent.Callable;

/**
 * The persistor for OfferAds.
 */
public class OfferAdPersistor extends ObjectPersistor<OfferAdResult, CoreSearchDatabaseHelper> {
    public OfferAdPersistor(CoreSearchDatabaseHelper coreSearchDatabaseHelper) {
        super(coreSearchDatabaseHelper);
    }

    @Override
    protected void persist(final OfferAdResult result) throws SQLException {
        // Captured so the anonymous Callable can call the persistor's package-private helpers.
        final OfferAdPersistor offerAdPersistor = this;
        try {
            // callBatchTasks runs the callable as one batch on the DAO. Search exceptions thrown
            // while extracting the ads pass out of it to the catch below.
            mDatabaseHelper.getOfferAdDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws APINoHitsException, XIInvalidSearchResultException, SQLException {
                    offerAdPersistor.persistOfferAds(offerAdPersistor.getOfferAdsFromOfferAdResult(result));
                    return null;
                }
            });
        } catch (Exception e) {
            SelvimexLog.error("CORE_OBJECT_PERSISTOR", "OfferAd Persistor exception: %s", e.getMessage());
            // Callers receive a SQLException that carries only the original message.
            throw new SQLException(e.getMessage());
        }
    }

    /**
     * @param result The result to fetch OfferAds from.
     * @return the OfferAds in the specified OfferAdResult.
     */
    /* package */
    final Collection<OfferAd> getOfferAdsFromOfferAdResult(OfferAdResult result)
            throws APINoHitsException, XIInvalidSearchResultException {
        return OfferAdWrapper.getOfferAdsFromOfferAdResult(result);
    }

    /* package */
    final void persistOfferAds(Collection<OfferAd> offerAds) throws SQLException {
        for (OfferAd offerAd : offerAds) {
            // createOrUpdate inserts ads that are not yet stored and updates those whose id
            // already exists, so persisting the same result again does not add duplicate rows.
            mDatabaseHelper.getOfferAdDao().createOrUpdate(offerAd);
        }
    }
}
