/*
 * Turns search-status broadcasts into event bus posts while its screen is active: a receiver is
 * registered in onResume for six search-related actions and removed in onPause. Each received
 * intent is checked for a search state of 1. A network error then posts a ShowSearchEvent, and a
 * server error posts a SearchErrorEvent instead.
 */
package com.selvimex.core.android.network.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.BaseController;
import com.selvimex.core.android.events.SearchErrorEvent;
import com.selvimex.core.android.events.ShowSearchEvent;
import com.selvimex.core.android.search.service.SearchStateExtras;

public class SearchBroadcastController extends BaseController {
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive( Context context, Intent intent ) {
             // The network error branch is tested first, so an intent with state 1 that carries
             // both a network and a server error posts only ShowSearchEvent. Any other state posts
             // nothing.
             if (SearchStateExtras.getSearchState(intent)  == 1 && SearchStateExtras.hasNetworkError(intent) ) {
                 postShowSearchEvent();
             }else if (SearchStateExtras.getSearchState(intent)==1 && SearchStateExtras.hasServerError(intent)){
                 postSearchErrorEvent();
             }
        }
    };

    public SearchBroadcastController( Context context ){
        super(context);
    }


    @Override
    public void onResume() {
        registerReceiver();
    }

    /**
     * Android throws if a receiver that is not registered is unregistered, so each onPause must
     * follow an onResume that registered it.
     */
    @Override
    public void onPause() {
        unregisterReceiver();
    }    
    
    private void registerReceiver(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.search.service.PersonInfoSearchService");
        filter.addAction("com.selvimex.core.android.search.ROUTE_SEARCH");
        filter.addAction("com.selvimex.core.android.search.GEOCODING_SEARCH");
        filter.addAction("com.selvimex.core.android.search.hafas.HAFAS_SEARCH");
        filter.addAction("com.selvimex.core.android.search.service.HafasDepartureBoardSearchService.HAFAS_DEPARTURE_BOARD_SEARCH");
        filter.addAction("com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION");

        mContext.registerReceiver(receiver, filter);
    }
    
    private void unregisterReceiver(){
        mContext.unregisterReceiver(receiver);
    }
    
    final void postSearchErrorEvent(){
        CoreApplication.getEventBus().post(new SearchErrorEvent());
    }

    final void postShowSearchEvent() {
        CoreApplication.getEventBus().post(new ShowSearchEvent());
    }
    
}
