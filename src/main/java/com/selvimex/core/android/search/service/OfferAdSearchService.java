/*
 * Fetches offer ads for one company and stores them with OfferAdPersistor. startOfferAdSearch
 * writes the company id and list position into an intent, and startService sets the class and
 * action. onStartCommand installs the persistor on a lazily obtained CoreSearchDatabaseHelper.
 * performLookup builds the offer-ad URL from the id extra. isIntentEqual narrows the inherited
 * comparison so two requests match only when they share both the id and the list position.
 */
package com.selvimex.core.android.search.service;

import android.content.Context;
import android.content.Intent;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.OfferAdAPIParser;
import com.selvimex.core.android.searchapi.xi.OfferAdPersistor;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAdResult;
import com.selvimex.core.android.searchapi.xi.url.OfferAdUrlParser;

public class OfferAdSearchService extends PersistingSearchService<OfferAdResult, CoreSearchDatabaseHelper> {

    protected CoreSearchDatabaseHelper databaseHelper;
    private OfferAdUrlParser urlParser;

    public static void startOfferAdSearch(Context context, Company company, int listPosition) {
        Intent intent = new Intent();
        // If the company has no id, MissingAPIPropertyException is caught, only an error is logged
        // and no service is started.
        try {
            SearchIntentExtras.putSelvimexId(intent, company.getSelvimexId());
            intent.putExtra(ListPositionKey, listPosition);
            startService(context, intent);
        } catch (MissingAPIPropertyException e) {
            SelvimexLog.error("CORE_OFFER_AD_SEARCH_SERVICE", "OfferAd search service started for company with no id. Will ignore offer ad search");
        }
    }

    private static void startService(Context context, Intent intent){
        // The class and action are set here, so every start goes through this method; the action
        // equals the broadcast action.
        intent.setClass(context, OfferAdSearchService.class);
        intent.setAction("com.selvimex.core.android.search.service.OfferAdSearchServiceAction");
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        mObjectPersistor = new OfferAdPersistor(getDatabaseHelper());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is only closed if getDatabaseHelper was called during this service's life.
        if (databaseHelper != null) {
            databaseHelper.close();
        }
    }

    @Override
    protected Class<OfferAdResult> getResponseClass() {
        return OfferAdResult.class;
    }

    @Override
    protected String getBroadcastAction() {
        return "com.selvimex.core.android.search.service.OfferAdSearchServiceAction";
    }

    @Override
    protected boolean isIntentEqual(Intent activeIntent, Intent pendingIntent) {
        // All three checks must hold, and the extra two are only reached when the inherited
        // comparison already matches.
        return super.isIntentEqual(activeIntent, pendingIntent)
                && isSameSearchTerm(activeIntent, pendingIntent)
                && isSamePosition(activeIntent, pendingIntent);
    }

    @Override
    protected void performLookup() {
        mAPIParser = new OfferAdAPIParser();
        urlParser = new OfferAdUrlParser(getSettings(), getString(ResourceIds.appCode));
        doRequest(urlParser.getOfferAdURL(SearchIntentExtras.getSelvimexId(mSearchIntent)));
    }

    private CoreSearchDatabaseHelper getDatabaseHelper(){
        if(databaseHelper == null){
            databaseHelper = CoreSearchDatabaseHelper.getHelper(this);
        }
        return databaseHelper;
    }

    private boolean isSameSearchTerm(Intent activeIntent, Intent pendingIntent) {
        // The active intent's id is passed first and the pending intent's id second.
        return StringHelper.contains(SearchIntentExtras.getSelvimexId((activeIntent)), SearchIntentExtras.getSelvimexId(pendingIntent));
    }

    private boolean isSamePosition(Intent intent, Intent pendingIntent) {
        // The defaults differ, so two intents that both lack a position compare as different: -1
        // == -2 is false.
        return intent.getIntExtra(ListPositionKey, -1)
                == pendingIntent.getIntExtra(ListPositionKey, -2);
    }

    private static final String ListPositionKey = "com.selvimex.core.android.search.service.OfferAdResultListPositionKey";

}
