/*
 * Runs searches for the search screen. A LocationQuery event reaches startSearch, which stores the
 * query and queues handleSearchRequest until the EmmaConnection document is available. That
 * request checks the developer-mode keywords first, then the keyword-to-URL map, and only
 * otherwise starts PersistingXISearchService with location, map zoom and bounding box. The event
 * subscriber is registered between onStart and onStop, and the local broadcast receiver between
 * onResume and onPause. Fields such as query, displayType and searchIntent are read and written by
 * the receiver and runnables in this package.
 */
package com.selvimex.core.android.search.controller;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.FullscreenWebviewActivity;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.ReloadEvent;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.launcher.settings.DeveloperSettingsPreferenceActivity;
import com.selvimex.core.android.location.BoundingBox;
import com.selvimex.core.android.lookup.phone.CountryCodeException;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.lookup.phone.PhoneNumberException;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.overlay.BoundingBoxCalculator;
import com.selvimex.core.android.search.adapter.SortType;
import com.selvimex.core.android.search.service.PersistingXISearchService;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.search.service.SearchPhase;
import com.selvimex.core.android.search.service.SuggestSearchService;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.settings.model.AppFeatures;
import com.selvimex.core.android.settings.model.KeyWordToUrlMap;
import com.selvimex.core.android.settings.model.KeyWordToUrlSettings;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class SearchController extends SearchDatabaseController {

    /**
     * Created in onCreate and unbound in onDestroy. It supplies settings to every search path and
     * defers queued runnables until its document is available.
     */
    protected EmmaConnection searchExecutor;
    private EventSubscriber eventSubscriber = new SearchEventSubscriber(this);
    private BroadcastReceiver searchReceiver = new SearchBroadcastReceiver(this);
    /**
     * startSearch queues this same instance and onPause cancels it, so the reference must stay
     * fixed for the cancel to match.
     */
    private Runnable refreshRunnable = SearchRefreshRunnable.create(this);
    /**
     * Package-private so SearchBroadcastReceiver can queue it after a forced search.
     */
    Runnable displayTypeRunnable = new DisplayTypeRunnable(this);

    protected String query;
    /**
     * Holds the query from before the latest startSearch or forced search. A drawer-popped
     * broadcast clears it together with query.
     */
    protected String previousQuery;
    protected Location location;
    protected SortType adapterType;
    protected CoreSearchResult.DisplayType displayType;
    private MyvrMapView mapView;
    private BoundingBoxCalculator mapListener;
    /**
     * Set by each executeSearch from the map camera's z value, truncated to int.
     */
    protected int mapZoom;
    /**
     * Kept across recreation through onSaveInstanceState and onCreate, and replaced by
     * ResultFragmentResumed broadcasts. executeSearch reads its bounding box.
     */
    protected Intent searchIntent;

    public SearchController(Context context) {
        super(context);
    }

    /**
     * Precedence: a developer keyword beats a URL keyword, which beats a normal search. Only the
     * developer case also broadcasts a reset. For example, a query equal, ignoring case, to an
     * override word runs searchWithDefaultAdapter(false), which sends a null location.
     */
    final void handleSearchRequest() {
        if(handleDeveloperKeyword()) {
            broadcastResetSearch();
            CoreApplication.getEventBus().post(new ReloadEvent());
        } else if(handleKeywordUrl()) {
            CoreApplication.getEventBus().post(new ReloadEvent());
        } else {
            searchWithDefaultAdapter(!hasSearchOverrideWord());
        }
    }

    private void registerReceiver() {
        // These action strings must match those compared in SearchBroadcastReceiver.onReceive.
        IntentFilter edd = new IntentFilter();
        edd.addAction("com.selvimex.core.android.search.fragment.SearchResultsFragment.ForceNewSearchAction");
        edd.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed");
        edd.addAction("com.selvimex.core.widget.ClickableSlidingDrawer.SLIDING_DRAWER_POPPED_ACTION");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(this.searchReceiver, edd);
    }

    private void unregisterReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(this.searchReceiver);
    }

    @Override
    public void onCreate(Bundle extras) {
        // Inflated first because updateDeveloperBar and handleDeveloperKeyword look up views in
        // mView.
        super.inflateView(LayoutIds.test_feature_layout);

        // Extras are null on a first creation, so searchIntent stays null until a
        // ResultFragmentResumed broadcast arrives.
        if(extras != null) {
            this.searchIntent = (Intent)extras.getParcelable("com.selvimex.core.android.search.controller.SearchController.SEARCH_INTENT");
        }
        this.searchExecutor = new EmmaConnection(this.mContext);
    }

    @Override
    public void onStart() {
        super.onStart();
        CoreApplication.getEventBus().register(this.eventSubscriber);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key must match the one read back in onCreate.
        outState.putParcelable("com.selvimex.core.android.search.controller.SearchController.SEARCH_INTENT", this.searchIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.registerReceiver();
        this.updateDeveloperBar();
    }

    @Override
    public void onPause() {
        this.unregisterReceiver();
        // Cancels a pending refresh so a queued search does not start after the screen pauses.
        this.searchExecutor.cancelRunWhenDocumentAvailable(this.refreshRunnable);
        super.onPause();
    }

    @Override
    public void onStop() {
        CoreApplication.getEventBus().unregister(this.eventSubscriber);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        this.searchExecutor.unbind();
    }

    /**
     * Returns the local form of a parsable phone number. If either parsing exception is thrown,
     * the input comes back unchanged, so ordinary text queries pass through.
     */
    private String formatPhoneNumber(String phoneNumber) {
        try {
            PhoneNumber e = new PhoneNumber((TelephonyManager)this.mContext.getSystemService("phone"), phoneNumber);
            return e.getLocalNumber();
        } catch (PhoneNumberException ex) {
            return phoneNumber;
        } catch (CountryCodeException ex) {
            return phoneNumber;
        }
    }

    final void startSearch(String query, Location location) {
        // previousQuery is saved before query is overwritten.
        this.previousQuery = this.query;
        this.query = this.formatPhoneNumber(query);
        this.location = location;

        // A null query still overwrites query and location but queues no search.
        if(this.query != null) {
            this.searchExecutor.runWhenDocumentAvailable(this.refreshRunnable);
        }
    }

    void performSearch(CoreSearchResult.DisplayType displayType) {
        this.executeSearch(displayType, false, true);
    }

    /**
     * Resets the sort to DEFAULT and uses display type UNKNOWN, which makes executeSearch cancel
     * any suggest search and use phase FIRST.
     */
    private void searchWithDefaultAdapter(boolean sendLocation) {
        this.adapterType = SortType.DEFAULT;
        this.executeSearch(CoreSearchResult.DisplayType.UNKNOWN, true, sendLocation);
    }

    private void executeSearch(CoreSearchResult.DisplayType displayType, boolean closeSuggestSearchActivity, boolean sendLocation) {
        int maxSearchResults = getNumberOfResults(this.searchExecutor.getSettings());
        String relevance = this.searchExecutor.getSettings().getXIMobileFull().getParameterValues().getDefaultRelevance();
        SearchPhase phase = SearchPhase.MOVE;
        // Phase rules: UNKNOWN cancels the suggest search and uses FIRST, YP uses FIRST, and any
        // other type keeps MOVE. For example, a forced search with YP sends FIRST with the stored
        // bounding box and the location.
        if(CoreSearchResult.DisplayType.UNKNOWN == displayType) {
            SuggestSearchService.cancelSearch(this.mContext);
            phase = SearchPhase.FIRST;
        } else if(CoreSearchResult.DisplayType.YP == displayType) {
            phase = SearchPhase.FIRST;
        }

        // Only performSearch passes false here, so only forced searches carry the stored bounding
        // box. The default search sends null.
        BoundingBox boundingBox = closeSuggestSearchActivity?null:SearchIntentExtras.getBoundingBox(this.searchIntent);
        // setMapView must have been called before any search. The cast truncates a z of 14.7 to
        // 14.
        this.mapZoom = (int)this.mapView.getCameraPositionChangeOptions().getZ();
        PersistingXISearchService.startSearch(this.mContext, closeSuggestSearchActivity, this.query, relevance, maxSearchResults, sendLocation?this.location:null, displayType, this.mapZoom, phase, this.adapterType, boundingBox);
    }

    private boolean hasSearchOverrideWord() {
        // Compares the query, ignoring case, against each configured override word. A null list
        // yields false.
        List searchOverrideWords = this.searchExecutor.getSettings().getSearchOverrideSearchWords();
        if(searchOverrideWords != null) {
            Iterator iterator = searchOverrideWords.iterator();

            while(iterator.hasNext()) {
                String searchOverrideWord = (String)iterator.next();
                if(StringHelper.equalsIgnoreCase(this.query, searchOverrideWord)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * The enable keyword is checked before the disable keyword. Returns true only on a match, so
     * the caller skips the normal search. Protected so subclasses can replace the check.
     */
    protected boolean handleDeveloperKeyword() {
        AppFeatures appFeatures = this.searchExecutor.getSettings().getAppFeatures();
        if(appFeatures != null) {
            DeveloperSettings developerSettings = new DeveloperSettings(this.mContext);
            if(StringHelper.equalsIgnoreCase(this.query, appFeatures.getKeywordToEnableDeveloperMode())) {
                developerSettings.setDeveloperOptionVisible(true);
                this.broadcastDeveloperActivated();
                this.showDeveloperModeDialog();
                this.updateDeveloperBar();
                return true;
            }

            if(StringHelper.equalsIgnoreCase(this.query, appFeatures.getKeywordToDisableDeveloperMode())) {
                developerSettings.setDeveloperOptionVisible(false);
                this.broadcastDeveloperDeactivated();
                this.updateDeveloperBar();
                return true;
            }
        } else {
            // Without AppFeatures the info bar is set to 8, View.GONE, and no keyword is handled.
            this.mView.findViewById(IdResources.test_features_info_bar).setVisibility(8);
        }

        return false;
    }

    /**
     * The positive button only closes the dialog. The negative button closes it and opens the
     * developer settings screen.
     */
    private void showDeveloperModeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
        builder.setMessage(ResourceIds.dev_settings_enabled_option_label).setTitle(ResourceIds.dev_settings_tip_dialog_content);
        builder.setPositiveButton(ResourceIds.dialog_ok, DismissClickListener.getInstance());
        builder.setNegativeButton(ResourceIds.settings_menu_developer_setting_text, DeveloperSettingsClickListener.create(this));
        AlertDialog theDialog = builder.create();
        theDialog.show();
    }

    /**
     * The button id is ignored. The method is static so the shared DismissClickListener needs no
     * controller reference.
     */
    static void dismissDialog(DialogInterface dialog, int dimask1) {
        dialog.dismiss();
    }

    /**
     * The dialog is dismissed before the settings activity starts.
     */
    final void onDeveloperSettingsClicked(DialogInterface dialog, int dimask1) {
        dialog.dismiss();
        this.openDeveloperSettings();
    }

    private void openDeveloperSettings() {
        Intent intent = new Intent(this.mContext, DeveloperSettingsPreferenceActivity.class);
        this.mContext.startActivity(intent);
    }

    /**
     * Runs only when the settings exist and the feature is enabled. The first entry whose keyword
     * matches the query, ignoring case, opens its URL in a fullscreen webview.
     */
    private boolean handleKeywordUrl() {
        KeyWordToUrlSettings keywordToUrlSettings = this.searchExecutor.getSettings().getKeyWordToUrlSettings();
        if(keywordToUrlSettings != null && keywordToUrlSettings.isKeyWordToUrlEnabled()) {
            Iterator iterator = Arrays.asList(keywordToUrlSettings.getKeyWordToUrlMap()).iterator();

            while(iterator.hasNext()) {
                KeyWordToUrlMap keywordToUrlMap = (KeyWordToUrlMap)iterator.next();
                if(StringHelper.equalsIgnoreCase(this.query, keywordToUrlMap.getKeyWord())) {
                    SelvimexLog.debug("CORE_SEARCH_CONTROLLER", "Special keyword match: " + this.query);
                    this.launchWebviewUrl(keywordToUrlMap.getKeywordUrl());
                    return true;
                }
            }
        }

        return false;
    }

    private void launchWebviewUrl(String url) {
        SelvimexLog.debug("CORE_SEARCH_CONTROLLER", "Launch webview with url: " + url);
        Intent intent = new Intent(this.mContext, FullscreenWebviewActivity.class);
        intent.putExtra("com.selvimex.core.android.activity.FullscreenWebviewActivity.WEBVIEW_INTENT_URL_KEY", url);
        this.mContext.startActivity(intent);
    }

    /**
     * Reads the persisted developer flag on every call. 0 is View.VISIBLE. 4 is View.INVISIBLE,
     * which keeps the bar's space, unlike the GONE set in handleDeveloperKeyword.
     */
    public void updateDeveloperBar() {
        TextView developerBan = (TextView)this.mView.findViewById(IdResources.test_features_info_bar);
        DeveloperSettings developerSettings = new DeveloperSettings(this.mContext);
        if(developerSettings.isDevSettingsEnabled()) {
            SelvimexLog.info("CORE_SEARCH_CONTROLLER", "Developer mode enabled");
            developerBan.setText(this.mContext.getString(ResourceIds.dev_setting_developer_mode_header));
            developerBan.setVisibility(0);
        } else {
            developerBan.setVisibility(4);
        }

    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this process get it.
     */
    private void broadcastResetSearch() {
        Intent searchIntent = new Intent();
        searchIntent.setAction("com.selvimex.core.android.search.controller.ResetSearch");
        LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(searchIntent);
    }

    private void broadcastDeveloperActivated() {
        Intent searchIntent = new Intent();
        searchIntent.setAction("com.selvimex.core.android.launcher.DEVELOPER_SETTINGS_ACTIVATED");
        LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(searchIntent);
    }

    private void broadcastDeveloperDeactivated() {
        Intent searchIntent = new Intent();
        searchIntent.setAction("com.selvimex.core.android.launcher.DEVELOPER_SETTINGS_DEACTIVATED");
        LocalBroadcastManager.getInstance(this.mContext).sendBroadcast(searchIntent);
    }

    /**
     * The number of results to request comes from the XI API settings.
     */
    private static int getNumberOfResults(Settings settings) {
        return settings.getXIMobileFull().getXiApiSettings().getNumberOfSearchResultsToGet();
    }

    public void setMapListener(BoundingBoxCalculator mapListener) {
        this.mapListener = mapListener;
    }

    public void setMapView(MyvrMapView mapView) {
        this.mapView = mapView;
    }

    /**
     * Replaces location only when the intent carries a map center. Otherwise the previous location
     * is kept.
     */
    void updateLocationFromIntent(Intent intent) {
        Location mapCenter = SearchIntentExtras.getMapCenter(intent);
        if(mapCenter != null) {
            this.location = mapCenter;
        }

    }

    /**
     * Copies the incoming bounding box into the stored searchIntent, where executeSearch later
     * reads it. If the intent has no box, the stored one is left as it is.
     */
    void saveLocationToIntent(Intent intent) {
        BoundingBox boundingBox = SearchIntentExtras.getBoundingBox(intent);
        if(boundingBox != null) {
            SearchIntentExtras.putBoundingBox(this.searchIntent, boundingBox);
        }

    }
}
