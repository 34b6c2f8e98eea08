/*
 * Starts a service for one company that fetches its KLI data from the mobile backend and hands the
 * parsed response to KliResponsePersistor for storage. search packs the selvimex id and the OTF id
 * into the start Intent. onStartCommand installs the persistor before delegating to
 * PersistingSearchService. performLookup, an override of that superclass, reads both extras back
 * from mSearchIntent to build the URL and then calls doRequest. The database helper is fetched
 * lazily, once per service instance, and closed in onDestroy.
 */
package com.selvimex.core.android.search.service.mobilebackend;

import android.content.Context;
import android.content.Intent;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.mobilebackend.kli.KliResponseParser;
import com.selvimex.core.android.mobilebackend.kli.KliUrlParser;
import com.selvimex.core.android.mobilebackend.kli.model.api.MobileBackendKliResponse;
import com.selvimex.core.android.search.service.PersistingSearchService;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.searchapi.orm.infopage.InfopageSearchDatabaseHelper;

/**
 * Retrieves KLIs for a given company from the MobileBackend.
 */
public class PersistingKliSearchService extends PersistingSearchService<MobileBackendKliResponse, InfopageSearchDatabaseHelper> {

    public static final String BROADCAST_ACTION = "com.selvimex.core.android.search.service.mobilebackend.PersistingKliSearchService";
    private InfopageSearchDatabaseHelper mInfopageSearchDatabaseHelper;

    /**
     * ldvID travels as the OTF id extra, and performLookup reads it back together with the selvimex
     * id to build the request URL.
     */
    public static void search(Context context, String selvimexId, int ldvID) {
        Intent searchIntent = new Intent(context, PersistingKliSearchService.class);
        SearchIntentExtras.putSelvimexId(searchIntent, selvimexId);
        SearchIntentExtras.putOtfId(searchIntent, ldvID);
        context.startService(searchIntent);
    }

    @Override
    protected Class<MobileBackendKliResponse> getResponseClass() {
        return MobileBackendKliResponse.class;
    }

    @Override
    protected String getBroadcastAction() {
        return BROADCAST_ACTION;
    }

    @Override
    protected void performLookup() {
        mAPIParser = new KliResponseParser();
        String appCode = getResources().getString(ResourceIds.appCode);
        KliUrlParser urlParser = new KliUrlParser(getSettings(), appCode);
        // A missing OTF extra reads as 0 and a missing id as null, and both are passed to the URL
        // builder without any check.
        String url = urlParser.getUrl(SearchIntentExtras.getSelvimexId(mSearchIntent),
                SearchIntentExtras.getOtfId(mSearchIntent)
        );
        doRequest(url);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Assigned before super.onStartCommand so the persistor is already in place for whatever
        // the superclass does with this start. A new persistor is created on every start command,
        // but all of them share the one cached helper.
        mObjectPersistor = new KliResponsePersistor(this, getDatabaseHelper());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper is closed only if getDatabaseHelper ever ran; the null check avoids fetching
        // a helper just to close it.
        if (mInfopageSearchDatabaseHelper != null) {
            mInfopageSearchDatabaseHelper.close();
        }
    }

    private InfopageSearchDatabaseHelper getDatabaseHelper() {
        if (mInfopageSearchDatabaseHelper == null) {
            mInfopageSearchDatabaseHelper = InfopageSearchDatabaseHelper.getHelper(this);
        }
        return mInfopageSearchDatabaseHelper;
    }
}
