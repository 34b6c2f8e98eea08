/*
 * Hosts the app's sliding drawer. onCreate inflates the layout and attaches a listener that turns
 * the drawer's opened and closed callbacks into a local SlidingMenuStateChanged broadcast. Several
 * outside signals close the drawer: the SlidingMenuToggleAction and DetailFragmentResumed local
 * broadcasts, search broadcasts received through the Context while the menu is open, and
 * GeoSearchEvent on the event bus. Static helpers let other code send the toggle broadcast without
 * a reference to this controller. Bus registration spans onStart to onStop, both receivers span
 * onResume to onPause, and every drawer call needs initDrawer to have run.
 */
package com.selvimex.core.android.launcher.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.ViewController2;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.GeoSearchEvent;
import com.selvimex.core.android.search.service.SearchStateExtras;
import com.selvimex.core.android.widget.SubcategoryDrawerLayout;

public class SlidingMenuLayoutController extends ViewController2 {

    private SubcategoryDrawerLayout drawerLayout;

    /**
     * Sends the toggle broadcast with animate set to true; menuToggleReceiver answers any toggle
     * action by calling closeDrawer.
     */
    public static void openSlidingMenu(Context c) {
        toggleSlidingMenu(c, true);
    }

    public static void toggleSlidingMenu(Context c, boolean animate) {
        sendSlidingMenuToggle(c, false, animate);
    }

    private static void sendSlidingMenuState(Context context, boolean isMenuOpen) {
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.launcher.controller.SlidingMenuStateChanged");
        intent.putExtra("com.selvimex.core.android.launcher.controller.SlidingMenuState", isMenuOpen);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * close and animate travel as boolean extras; menuToggleReceiver reads only the animate extra.
     */
    private static void sendSlidingMenuToggle(Context context, boolean close, boolean animate) {
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.launcher.controller.SlidingMenuToggleAction");
        intent.putExtra("com.selvimex.core.android.launcher.controller.SlidingMenuClose", close);
        intent.putExtra("com.selvimex.core.android.launcher.controller.SlidingMenuAnimate", animate);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public SlidingMenuLayoutController(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.inflate(LayoutIds.sliding_menu_layout);
        initDrawer();
    }

    public void initDrawer() {
        // Reads from the inflated view, so it must follow inflate. Without the listener, drawer
        // open and close would not be broadcast.
        drawerLayout = (SubcategoryDrawerLayout) view.findViewById(IdResources.slidingmenu);
        drawerLayout.setDrawerListener(drawerListener);
    }

    public SubcategoryDrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    public void onStart() {
        super.onStart();
        CoreApplication.getEventBus().register(eventSubscriber);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSearchReceiver();
        registerToggleReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        toggleSlidingMenu(mContext, false);
        unregisterSearchReceiver();
        unregisterToggleReceiver();
    }

    @Override
    public void onStop() {
        // Unregistered before super.onStop, the reverse of the order used in onStart.
        CoreApplication.getEventBus().unregister(eventSubscriber);
        super.onStop();
    }

    private BroadcastReceiver searchReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Nothing happens while the menu is closed. A search-service broadcast closes the
            // drawer only when its search state reads 0, while the main-search-button action
            // always closes it.
            if (isSlidingMenuOpen()) {
                if (intent.getAction().equals("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction")) {
                    if (SearchStateExtras.getSearchState(intent) == 0) {
                        closeDrawerOnEvent();
                    }
                } else if (intent.getAction().equals("com.selvimex.core.android.search.MAIN_SEARCH_BUTTON")) {
                    closeDrawerOnEvent();
                } else if ("com.selvimex.core.android.controller.DetailFragmentResumed".equals(intent.getAction())) {
                    closeDrawerOnEvent();
                }
            }
        }
    };

    private BroadcastReceiver menuToggleReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.selvimex.core.android.launcher.controller.SlidingMenuToggleAction".equals(intent.getAction())) {
                // getExtras() is read without a null check, so a toggle intent must carry extras;
                // sendSlidingMenuToggle always puts two.
                boolean animate = intent.getExtras().getBoolean("com.selvimex.core.android.launcher.controller.SlidingMenuAnimate");
                closeDrawer(animate);
            } else if ("com.selvimex.core.android.controller.DetailFragmentResumed".equals(intent.getAction())) {
                closeDrawerOnEvent();
            }
        }
    };

    private void registerSearchReceiver() {
        IntentFilter searchBroadcastFilter = new IntentFilter();
        searchBroadcastFilter.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
        searchBroadcastFilter.addAction("com.selvimex.core.android.search.MAIN_SEARCH_BUTTON");
        // The priority orders this receiver among the receivers of an ordered broadcast with these
        // actions.
        searchBroadcastFilter.setPriority(3);

        // Registered through the Context rather than LocalBroadcastManager, so it also receives
        // broadcasts sent with Context.sendBroadcast. Each call must be matched by
        // unregisterSearchReceiver, because Android throws when asked to unregister a receiver it
        // does not hold.
        mContext.registerReceiver(searchReceiver, searchBroadcastFilter);
    }

    private void registerToggleReceiver() {
        IntentFilter toggleMenuFilter = new IntentFilter();
        toggleMenuFilter.addAction("com.selvimex.core.android.launcher.controller.SlidingMenuToggleAction");
        toggleMenuFilter.addAction("com.selvimex.core.android.controller.DetailFragmentResumed");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(menuToggleReceiver, toggleMenuFilter);
    }

    private void unregisterToggleReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(menuToggleReceiver);
    }

    private void unregisterSearchReceiver() {
        mContext.unregisterReceiver(searchReceiver);
    }

    private EventSubscriber eventSubscriber = new EventSubscriber() {
        // A geo search on the bus closes the drawer with animation.
        public void onEventMainThread(GeoSearchEvent event) {
            closeDrawerOnEvent();
        }
    };

    public boolean isSlidingMenuOpen() {
        // drawerLayout is set in initDrawer, so this call needs onCreate to have run.
        return drawerLayout.isMenuOpen();
    }

    public void closeDrawerOnEvent() {
        closeDrawer(true);
    }

    public void closeDrawer(boolean animate) {
        drawerLayout.closeMenu();
    }

    final void notifyDrawerState(boolean isMenuOpen) {
        // Tells other components over the local broadcast whether the drawer is open.
        sendSlidingMenuState(mContext, isMenuOpen);
    }

    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {

        @Override
        public void onDrawerSlide(View arg0, float arg1) {

        }

        @Override
        public void onDrawerStateChanged(int arg0) {

        }

        @Override
        public void onDrawerOpened(View arg0) {
            // Only the opened and closed callbacks report anything; slide and state-change
            // callbacks have empty bodies.
            notifyDrawerState(true);
        }

        @Override
        public void onDrawerClosed(View arg0) {
            notifyDrawerState(false);
        }
    };
}
