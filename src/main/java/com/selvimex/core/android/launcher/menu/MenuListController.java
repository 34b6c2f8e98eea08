/*
 * Drives the side-menu list. It binds account, map and feature rows from one inflated layout, sets
 * their checkboxes and switch from MapPreferences, and shows or hides rows according to a
 * LauncherSettingsState built from settings that arrive on the event bus. onCreate injects,
 * inflates, binds views, attaches the three click listeners and then posts a sticky
 * SettingsRequestEvent; BusSubscriber answers a SettingsHolder by rebuilding menuData and calling
 * updateAllItems. Clicks save choices to MapPreferences and announce them through
 * LocalBroadcastManager intents or event-bus posts. onResume re-reads stored state and registers a
 * local receiver that onPause removes. The nested listener and subscriber classes keep a
 * controller reference and call its package-private members.
 */
package com.selvimex.core.android.launcher.menu;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.event.BlockNotice;
import com.selvimex.core.android.login.events.AuthErrorEvent;
import com.selvimex.core.android.login.events.AuthRefreshEvent;
import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.controller.ViewController2;
import com.selvimex.core.android.events.ActiveFlag;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.SettingsHolder;
import com.selvimex.core.android.events.SettingsRequestEvent;
import com.selvimex.core.android.events.ToggleFlag;
import com.selvimex.core.android.launcher.LauncherSettingsState;
import com.selvimex.core.android.launcher.SlidingMenuListExpandItemView;
import com.selvimex.core.android.launcher.SlidingMenuListItemView;
import com.selvimex.core.android.launcher.history.HistoryDatabase;
import com.selvimex.core.android.launcher.settings.DeveloperSettingsPreferenceActivity;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.launcher.tracking.SideMenuTracker;
import com.selvimex.core.android.lookup.view.AndroidLookupPreferenceActivity;
import com.selvimex.core.android.map.MapPreferences;
import com.selvimex.core.android.map.flag.FlagValue;
import com.selvimex.core.android.map.myvr.MyVrUtils;
import com.selvimex.core.android.settings.SettingsManager;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.HashMap;
import java.util.Map;

public class MenuListController extends ViewController2 {

    /**
     * Set by MenuListController_MembersInjector during the inject call in onCreate. setLoginTitle
     * and postLoginRequest dereference it, so neither may run before injection.
     */
    SessionManager accountManager;

    /**
     * Each map is keyed by row view id and groups the rows that share one click listener and one
     * widget kind. Map-type rows get mutually exclusive checkboxes, and show-on-map rows get
     * independent checkboxes. Feature rows get no widget, except autosearch_item, which gets a
     * switch.
     */
    private HashMap<Integer, SlidingMenuListItemView> mapTypeItems = new HashMap<Integer, SlidingMenuListItemView>();
    private HashMap<Integer, SlidingMenuListItemView> showOnMapItems = new HashMap<Integer, SlidingMenuListItemView>();
    private HashMap<Integer, SlidingMenuListItemView> featureItems = new HashMap<Integer, SlidingMenuListItemView>();

    private TextView accountHeader;
    private View accountHeaderDivider;

    private TextView mapHeader;
    private View mapHeaderDivider;

    private TextView featuresHeader;
    private View featuresHeaderDivider;

    private SlidingMenuListExpandItemView mapTypeExpItem;
    private SlidingMenuListExpandItemView showOnMapExpItem;
    private SlidingMenuListExpandItemView settingsExpItem;

    MapPreferences mapPreferences;
    /**
     * Maps each map-type row id to the type value that MapPreferences stores and the map-type
     * broadcast carries. The click listener looks up id to type, and updateItemStates scans the
     * map in reverse. The four values are distinct, so the reverse scan finds at most one row.
     */
    HashMap<Integer, Integer> mapTypeIds = new HashMap<Integer, Integer>();
    DeveloperSettings settingsManager;
    SideMenuTracker launcherState;
    /**
     * Null until the first SettingsHolder event reaches BusSubscriber; updateAllItems and
     * updateDevSettingsItem do nothing while it is null.
     */
    LauncherSettingsState menuData;
    private HistoryDatabase searchHistory;
    private SharedPreferences preferences;

    public MenuListController(Context context) {
        super(context);
        mapTypeIds.put(IdResources.normal_map_item, 0);
        mapTypeIds.put(IdResources.hybrid_map_item, 3);
        mapTypeIds.put(IdResources.aerial_map_item, 1);
        mapTypeIds.put(IdResources.nautical_map_item, 2);
    }

    @Override
    public void onResume() {
        SelvimexLog.debug("CORE_MENU_LIST_CTRL",
                "LauncherController: onResume()");

        // Runs before the receiver is registered, so the rows show stored values on every resume.
        // A developer-settings broadcast sent while the controller was paused is missed by the
        // receiver, but it is picked up here through updateDevSettingsItem.
        updateItemStates();
        registerReceivers();
    }

    @Override
    public void onPause() {
        SelvimexLog.debug("CORE_MENU_LIST_CTRL",
                "LauncherController: onPause()");

        // The local receiver is live only between onResume and onPause, whereas the bus subscriber
        // stays registered from onCreate to onDestroy.
        unregisterReceivers();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs first so that accountManager is set before the event subscriber is
        // registered. Any settings delivered afterwards reach setLoginTitle through
        // updateAllItems.
        CoreApplication.getComponent().inject(this);
        super.inflate(LayoutIds.sliding_menu_list_layout);

        mapPreferences = new MapPreferences(mContext);
        settingsManager = new DeveloperSettings(mContext);
        // The mode argument 0 equals Context.MODE_PRIVATE.
        preferences = mContext.getSharedPreferences("com.selvimex.common.AndroidLookupPreference", 0);
        // Supplies the row count that decides whether the clear-history row is enabled.
        searchHistory = HistoryDatabase.getInstance(mContext);
        CoreApplication.getEventBus().register(eventSubscriber);
        // Paired with unregister in onDestroy.
        SettingsManager.register();

        bindViews();
        setupClickListeners();

        // This is posted only after eventSubscriber is registered and bindViews has run. The
        // settings delivered as a result therefore find every item view bound, and
        // updateAllItems dereferences them all.
        CoreApplication.getEventBus().postSticky(new SettingsRequestEvent());

        // The feature click listener calls tracking methods on this object, so it must be assigned
        // before the menu takes clicks.
        launcherState = new SideMenuTracker();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate. After this, SettingsHolder, ToggleFlag and
        // ActiveFlag events no longer reach the controller.
        CoreApplication.getEventBus().unregister(eventSubscriber);
        SettingsManager.unregister();
    }

    /**
     * Fills the three item maps from the inflated layout and must run after inflate. login_item
     * sits in featureItems although it appears under the account header, so it shares
     * featureItemClickListener.
     */
    private void bindViews() {

        /* Account Section */
        accountHeader = (TextView) getView().findViewById(IdResources.account_list_header);
        accountHeaderDivider = getView().findViewById(IdResources.account_list_header_divider);

        featureItems.put(IdResources.login_item, (SlidingMenuListItemView) getView().findViewById(IdResources.login_item));

        /* Map Section*/
        mapHeader = (TextView) getView().findViewById(IdResources.map_list_header);
        mapHeaderDivider = getView().findViewById(IdResources.map_list_header_divider);

        // The expandable rows are kept outside the three maps, so setupClickListeners gives them
        // neither a listener nor a widget.
        mapTypeExpItem = (SlidingMenuListExpandItemView) getView().findViewById(IdResources.map_type_exp_item);
        mapTypeItems.put(IdResources.normal_map_item, (SlidingMenuListItemView) getView().findViewById(IdResources.normal_map_item));
        mapTypeItems.put(IdResources.hybrid_map_item, (SlidingMenuListItemView) getView().findViewById(IdResources.hybrid_map_item));
        mapTypeItems.put(IdResources.aerial_map_item, (SlidingMenuListItemView) getView().findViewById(IdResources.aerial_map_item));
        mapTypeItems.put(IdResources.nautical_map_item, (SlidingMenuListItemView) getView().findViewById(IdResources.nautical_map_item));

        showOnMapExpItem = (SlidingMenuListExpandItemView) getView().findViewById(IdResources.show_on_map_exp_item);
        // Each show-on-map row is matched by id in updateItemStates and in the click listener, so
        // the keys used here must match those checks.
        showOnMapItems.put(IdResources.show_bike_trails_item, (SlidingMenuListItemView) getView().findViewById(IdResources.show_bike_trails_item));
        showOnMapItems.put(IdResources.show_traffic_item, (SlidingMenuListItemView) getView().findViewById(IdResources.show_traffic_item));
        showOnMapItems.put(IdResources.show_nautical_miles_item, (SlidingMenuListItemView) getView().findViewById(IdResources.show_nautical_miles_item));

        /* Features Section */
        featuresHeader = (TextView) getView().findViewById(IdResources.features_list_header);
        featuresHeaderDivider = getView().findViewById(IdResources.features_list_header_divider);

        featureItems.put(IdResources.search_history_item, (SlidingMenuListItemView) getView().findViewById(IdResources.search_history_item));
        featureItems.put(IdResources.call_log_item, (SlidingMenuListItemView) getView().findViewById(IdResources.call_log_item));
        featureItems.put(IdResources.blocked_callers_item, (SlidingMenuListItemView) getView().findViewById(IdResources.blocked_callers_item));

        /* Settings Section */
        settingsExpItem = (SlidingMenuListExpandItemView) getView().findViewById(IdResources.settings_exp_item);
        // The settings rows sit in featureItems, so they share featureItemClickListener, and
        // autosearch_item receives its switch in the same loop.
        featureItems.put(IdResources.autosearch_item, (SlidingMenuListItemView) getView().findViewById(IdResources.autosearch_item));
        featureItems.put(IdResources.number_lookup_item, (SlidingMenuListItemView) getView().findViewById(IdResources.number_lookup_item));
        featureItems.put(IdResources.clear_history_item, (SlidingMenuListItemView) getView().findViewById(IdResources.clear_history_item));
        featureItems.put(IdResources.dev_settings_item, (SlidingMenuListItemView) getView().findViewById(IdResources.dev_settings_item));
        featureItems.put(IdResources.app_info_item, (SlidingMenuListItemView) getView().findViewById(IdResources.app_info_item));
    }

    /**
     * Refreshes the widgets from stored preferences. The casts to CheckBox and SwitchCompat rely
     * on setupClickListeners having added those widgets in onCreate. Example: if
     * getSelectedMapType returns 3, the scan sets key to hybrid_map_item and only that checkbox
     * ends up checked. A stored value with no entry leaves key at -1, which no bound row id
     * equals, so all four boxes are cleared.
     */
    private void updateItemStates() {

        int mapType = mapPreferences.getSelectedMapType();
        int key = -1;
        for (Map.Entry<Integer, Integer> entry : mapTypeIds.entrySet()) {
            if (entry.getValue() == mapType) {
                key = entry.getKey();
            }
        }

        // This loop checks the item for the stored type and unchecks all the others, so only one
        // map type stays selected.
        for (SlidingMenuListItemView item : mapTypeItems.values()) {
            CheckBox mapTypeCheckbox = (CheckBox) item.getRightWidgetContent();
            mapTypeCheckbox.setChecked(item.getId() == key);
        }

        // Each show-on-map checkbox mirrors its own MapPreferences flag. Rows are matched by id
        // because HashMap iteration order is not fixed.
        for (SlidingMenuListItemView item : showOnMapItems.values()) {
            CheckBox checkbox = (CheckBox) item.getRightWidgetContent();
            if (IdResources.show_bike_trails_item == item.getId()) {
                checkbox.setChecked(mapPreferences.isBicycleLayerEnabled());
            } else if (IdResources.show_traffic_item == item.getId()) {
                checkbox.setChecked(mapPreferences.isTrafficLayerEnabled());
            } else if (IdResources.show_nautical_miles_item == item.getId()) {
                checkbox.setChecked(mapPreferences.isNauticalMilesEnabled());
            }
        }

        // Among the feature rows only autosearch_item carries a widget, so every other row is
        // skipped.
        for (SlidingMenuListItemView item : featureItems.values()) {
            if (IdResources.autosearch_item == item.getId()) {
                SwitchCompat switchCompat = (SwitchCompat) item.getRightWidgetContent();
                switchCompat.setChecked(mapPreferences.isMapAutoSearchEnabled());
            }
        }

        updateDevSettingsItem();
        updateClearHistoryItem();
    }

    /**
     * Applies menuData to the visibility of every row and header, and does nothing until the first
     * SettingsHolder arrives. Each looked-up row must already be bound, because setViewVisible
     * dereferences whatever get returns. BusSubscriber calls this, and the sticky request posted
     * at the end of onCreate makes sure settings can arrive after bindViews.
     */
    final void updateAllItems() {
        if (menuData != null) {
            setViewVisible(accountHeader, menuData.getLoginEnabled());
            setViewVisible(accountHeaderDivider, menuData.getLoginEnabled());
            // Sets both the visibility of the login row and its login or logout title.
            updateLoginItemState();

            setViewVisible(mapHeader, menuData.getMapFeaturesEnabled());
            setViewVisible(mapHeaderDivider, menuData.getMapFeaturesEnabled());
            setViewVisible(mapTypeExpItem, menuData.getAnyMapEnabled());
            setViewVisible(mapTypeItems.get(IdResources.normal_map_item), menuData.getNormalMapsEnabled());
            setViewVisible(mapTypeItems.get(IdResources.hybrid_map_item), menuData.getHybridMapsEnabled());
            setViewVisible(mapTypeItems.get(IdResources.aerial_map_item), menuData.getAerialMapsEnabled());
            setViewVisible(mapTypeItems.get(IdResources.nautical_map_item), menuData.getNauticalMapsEnabled());
            if (!menuData.getDefaultVisible()) {
                mapTypeExpItem.scheduleHeightFix();
            }

            setViewVisible(showOnMapExpItem, menuData.getExtraLayersEnabled());
            setViewVisible(showOnMapItems.get(IdResources.show_bike_trails_item), menuData.getBicycleLayerEnabled());
            setViewVisible(showOnMapItems.get(IdResources.show_traffic_item), menuData.getTrafficLayerEnabled());
            setViewVisible(showOnMapItems.get(IdResources.show_nautical_miles_item), menuData.getNauticalLayersEnabled());
            if (!menuData.getCachingEnabled()) {
                showOnMapExpItem.scheduleHeightFix();
            }

            setViewVisible(featuresHeader, menuData.getOtherOptionsEnabled());
            setViewVisible(featuresHeaderDivider, menuData.getOtherOptionsEnabled());

            // The search-history row is shown whatever menuData holds, and the clear-history row
            // is set to GONE here. updateClearHistoryItem changes only whether that row is
            // enabled.
            setViewVisible(featureItems.get(IdResources.search_history_item), true);
            setViewVisible(featureItems.get(IdResources.call_log_item), menuData.getCallerIdEnabled());

            setViewVisible(settingsExpItem, menuData.getSearchSectionEnabled());
            setViewVisible(featureItems.get(IdResources.autosearch_item), menuData.getAutoSearchEnabled());
            setViewVisible(featureItems.get(IdResources.number_lookup_item), menuData.getCallLogEnabled());
            setViewVisible(featureItems.get(IdResources.clear_history_item), false);
            // BusSubscriber overwrites getMapsTabEnabled with isDeveloperOptionVisible before this
            // runs. The developer row therefore follows the developer setting as it stood when the
            // settings arrived.
            setViewVisible(featureItems.get(IdResources.dev_settings_item), menuData.getMapsTabEnabled());
            // The lookup broadcasts and ActiveFlag events also set this row. Whichever of them
            // comes last decides its visibility until the next settings delivery.
            setBlockedCallersVisible(menuData.getCallerIdLookupAvailable());
            if (!menuData.getDisclaimerVisible()) {
                settingsExpItem.scheduleHeightFix();
            }
            setViewVisible(featureItems.get(IdResources.app_info_item), menuData.getSearchTabEnabled());
        }
    }

    /**
     * Shared by updateAllItems, the lookup receiver and the ActiveFlag handler, so all three paths
     * go through the same row lookup.
     */
    final void setBlockedCallersVisible(boolean visible) {
        setViewVisible(featureItems.get(IdResources.blocked_callers_item), visible);
    }

    private void updateLoginItemState() {
        SlidingMenuListItemView item = featureItems.get(IdResources.login_item);
        setViewVisible(item, menuData.getLoginEnabled());
        setLoginTitle(item);
    }

    private void setLoginTitle(SlidingMenuListItemView item) {
        int resource;
        // The session is queried on each call, so the title matches the login state at that
        // moment.
        if (accountManager.isLoggedIn()) {
            resource = ResourceIds.logout;
        } else {
            resource = ResourceIds.login;
        }
        item.setTitleText(mContext.getString(resource));
    }

    /**
     * Refreshes only the title and leaves visibility as updateAllItems last set it. It does not
     * read menuData, so it works before any settings arrive, once onCreate has bound the views.
     */
    public void updateLoginItem() {
        SlidingMenuListItemView item = featureItems.get(IdResources.login_item);
        setLoginTitle(item);
    }

    /**
     * GONE rather than INVISIBLE, so hidden rows take no space in the list.
     */
    private void setViewVisible(View view, boolean isVisible) {
        if (isVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing until menuData is set. The developer row is shown or hidden through showChild
     * and hideChild on settingsExpItem rather than through setViewVisible.
     */
    final void updateDevSettingsItem() {
        if (menuData != null) {
            if (settingsManager.isDeveloperOptionVisible()) {
                settingsExpItem.showChild(featureItems.get(IdResources.dev_settings_item));

            } else {
                settingsExpItem.hideChild(featureItems.get(IdResources.dev_settings_item));
            }
        }
    }

    /**
     * The row is enabled only while the history holds entries: a count of 3 enables it, and a
     * count of 0 disables it. Runs on each resume and on every ToggleFlag event, which
     * clearHistory posts.
     */
    final void updateClearHistoryItem() {
        if (searchHistory.getCount() > 0) {
            featureItems.get(IdResources.clear_history_item).setEnabled(true);
        } else {
            featureItems.get(IdResources.clear_history_item).setEnabled(false);
        }
    }

    /**
     * Must run after bindViews because it walks the filled maps. It also adds the widgets that
     * updateItemStates and the click listeners later cast. One listener instance serves each map.
     */
    private void setupClickListeners() {

        OnClickListener mapTypeItemClickListener = new MapTypeItemClickListener(this);

        OnClickListener showOnMapItemClickListener = new ShowOnMapItemClickListener(this);

        OnClickListener featureItemClickListener = new FeatureItemClickListener(this);

        for (SlidingMenuListItemView item : mapTypeItems.values()) {
            item.setOnClickListener(mapTypeItemClickListener);
            // Every map-type and show-on-map row gets a checkbox as its right widget.
            item.addCheckBox();
        }

        for (SlidingMenuListItemView item : showOnMapItems.values()) {
            item.setOnClickListener(showOnMapItemClickListener);
            item.addCheckBox();
        }

        for (SlidingMenuListItemView item : featureItems.values()) {
            item.setOnClickListener(featureItemClickListener);
            if (IdResources.autosearch_item == item.getId()) {
                SwitchCompat checkBox = item.addSwitch();
                // The switch itself takes no clicks, so a tap reaches the row and
                // FeatureItemClickListener toggles it. That keeps a single path that tracks the
                // change and saves it.
                checkBox.setClickable(false);
            }
        }
    }

    /*
     * Menu configuration updates
     */
    private EventSubscriber eventSubscriber = new BusSubscriber(this);

    /**
     * The event is chosen by session state: a logged-out user causes an AuthErrorEvent and a
     * logged-in one an AuthRefreshEvent. The login row title is not changed here; updateLoginItem
     * does that.
     */
    final void postLoginRequest() {
        if (!accountManager.isLoggedIn()) {
            CoreApplication.getEventBus().post(new AuthErrorEvent());
        } else {
            CoreApplication.getEventBus().post(new AuthRefreshEvent());
        }
    }

    /*
     * Map Type
     */

    final void broadcastMapType(int type) {
        // The type is written into the intent through MyVrUtils, and the intent goes through
        // LocalBroadcastManager, so it stays inside the app process.
        Intent intent = new Intent("com.selvimex.core.android.launcher.MapTypeChangedBroadcast");
        MyVrUtils.putMapType(intent, type);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /*
     * Traffic Layer Enabled
     */

    final void setTrafficEnabled(boolean enabled) {
        // The preference is saved before the FlagValue post, so a handler that reads
        // MapPreferences on that event sees the new value.
        mapPreferences.setTrafficLayerEnabled(enabled);
        CoreApplication.getEventBus().post(new FlagValue(enabled));
    }

    /*
     *  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _
     * |                                                               |
     * |                           :: Bike Trails ::                   |
     * |_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _|
     */

    final void setBikeTrailsEnabled(boolean enabled) {
        // Saved first, then announced locally with the new state as a boolean extra.
        mapPreferences.setBicycleLayerEnabled(enabled);

        Intent bikeTrailsChangedIntent = new Intent("com.selvimex.core.android.launcher.BikeTrailsChangedBroadcast");
        bikeTrailsChangedIntent.putExtra("com.selvimex.core.android.map.myvr.BicycleEnabled", enabled);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(bikeTrailsChangedIntent);
    }

    /*
     * Search History
     */

    final void openSearchHistory() {
        // openSearchHistory, openCallLog and openAppInfo differ only in the tag they pass to
        // sendLauncherSelection.
        sendLauncherSelection("HISTORY_FRAGMENT");
    }

    /*
     *  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _
     * |                                                               |
     * |                             :: Call Log ::                    |
     * |_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _|
     */

    final void openCallLog() {
        sendLauncherSelection("CALL_LOG_FRAGMENT");
    }

    /*
     * App Info
     */

    final void openAppInfo() {
        sendLauncherSelection("APP_INFO_FRAGMENT");
    }

    /*
     * Launcher Selection
     */

    private void sendLauncherSelection(String selectionTag) {
        // One local broadcast carries the chosen tag in the LAUNCHER_SELECTED_TAG extra, for a
        // receiver of ACTIVE_LAUNCHER_SELECTION_CHANGED to act on.
        Intent launcherSelection = new Intent();
        launcherSelection.setAction("com.selvimex.core.android.launcher.ACTIVE_LAUNCHER_SELECTION_CHANGED");
        launcherSelection.putExtra("com.selvimex.core.android.launcher.LAUNCHER_SELECTED_TAG", selectionTag);

        LocalBroadcastManager.getInstance(mContext).sendBroadcast(launcherSelection);
    }

    /*
     *  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _
     * |                                                               |
     * |                       :: Register Receivers ::                |
     * |_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _|
     */

    private BroadcastReceiver lookupAndDeveloperReceiver = new BroadcastReceiver() {

        // Both developer actions re-read the setting rather than trusting which action arrived.
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or action is ignored before any string comparison.
            if (intent != null) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals("com.selvimex.core.android.lookup.NUMBER_LOOKUP_ALLOWED")) {
                        // The lookup actions set the blocked-callers row from which of the two
                        // actions arrived.
                        setBlockedCallersVisible(true);
                    } else if (action.equals("com.selvimex.core.android.lookup.NUMBER_LOOKUP_REFUSED")) {
                        setBlockedCallersVisible(false);
                    } else if (action.equals("com.selvimex.core.android.launcher.DEVELOPER_SETTINGS_ACTIVATED")) {
                        updateDevSettingsItem();
                    } else if (action.equals("com.selvimex.core.android.launcher.DEVELOPER_SETTINGS_DEACTIVATED")) {
                        updateDevSettingsItem();
                    }
                }
            }
        }
    };

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach the
     * receiver. Called from onResume and undone in onPause.
     */
    private void registerReceivers() {

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.lookup.NUMBER_LOOKUP_ALLOWED");
        filter.addAction("com.selvimex.core.android.lookup.NUMBER_LOOKUP_REFUSED");
        filter.addAction("com.selvimex.core.android.launcher.DEVELOPER_SETTINGS_ACTIVATED");
        filter.addAction("com.selvimex.core.android.launcher.DEVELOPER_SETTINGS_DEACTIVATED");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(lookupAndDeveloperReceiver, filter);
    }

    private void unregisterReceivers() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(lookupAndDeveloperReceiver);
    }

    /*
     *  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _
     * |                                                               |
     * |                   :: Number Lookup Preferences ::             |
     * |_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _|
     */

    final void openLookupPreferences() {
        Intent intent = new Intent(mContext, AndroidLookupPreferenceActivity.class);
        mContext.startActivity(intent);
    }

    /*
     *  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _
     * |                                                               |
     * |                   :: Developer Settings ::                    |
     * |_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _|
     */

    final void openDeveloperSettings() {
        Intent intent = new Intent(mContext, DeveloperSettingsPreferenceActivity.class);
        mContext.startActivity(intent);
    }

    /*
     *  _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _
     * |                                                               |
     * |                         :: Various Methods::                  |
     * |_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _|
     */

    final void uncheckOtherMapTypes(SlidingMenuListItemView currentMapTypeItem) {
        // Rows are compared by reference, so the row passed in keeps its checkbox and every other
        // map-type box is cleared.
        for (SlidingMenuListItemView item : mapTypeItems.values()) {
            if (item != currentMapTypeItem) {
                CheckBox checkbox = (CheckBox) item.getRightWidgetContent();
                checkbox.setChecked(false);
            }
        }
    }

    /**
     * The dialog is cancelable, so back or an outside tap closes it with no change; only the
     * positive button reaches clearHistory.
     */
    final void showClearHistoryDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(mContext);
        adb.setCancelable(true);
        adb.setTitle(mContext.getResources().getString(ResourceIds.search_history_clear_dialog_title));
        adb.setInverseBackgroundForced(true);
        adb.setPositiveButton(mContext.getResources().getString(ResourceIds.search_history_clear_dialog_yes), new ClearHistoryConfirmListener(this));
        adb.setNegativeButton(mContext.getResources().getString(ResourceIds.search_history_clear_dialog_no), new ClearHistoryCancelListener(this));

        AlertDialog ad = adb.create();
        ad.show();
    }

    final void clearHistory() {
        // History is cleared before the ToggleFlag post. BusSubscriber then runs
        // updateClearHistoryItem, sees a count of 0 and disables the row.
        searchHistory.clearAll();
        CoreApplication.getEventBus().post(new ToggleFlag().setEnabled(true));
    }

    /**
     * Holds an explicit controller reference and refreshes the developer row on either developer
     * action.
     */
    static class DeveloperSettingsReceiver extends BroadcastReceiver {
        final MenuListController controller;

        DeveloperSettingsReceiver(MenuListController controller) {
            super();
            this.controller = controller;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.selvimex.core.android.launcher.DEVELOPER_SETTINGS_ACTIVATED".equals(action)
                    || "com.selvimex.core.android.launcher.DEVELOPER_SETTINGS_DEACTIVATED".equals(action)) {
                controller.updateDevSettingsItem();
            }
        }
    }

    /**
     * The handlers change views directly, so they must be invoked on the main thread. Each one
     * reaches the controller through its stored reference.
     */
    static class BusSubscriber extends EventSubscriber {
        final MenuListController controller;

        BusSubscriber(MenuListController controller) {
            super();
            this.controller = controller;
        }

        public void onEventMainThread(SettingsHolder event) {
            // Builds a fresh state from each delivery. Its maps-tab flag is overwritten with the
            // developer-option setting before updateAllItems reads it.
            controller.menuData = new LauncherSettingsState(event.getSettings());
            controller.menuData.setMapsTabEnabled(controller.settingsManager
                    .isDeveloperOptionVisible());
            controller.updateAllItems();
        }

        /**
         * Any ToggleFlag re-checks the history count; the value carried by the event is not read.
         */
        public void onEventMainThread(ToggleFlag event) {
            controller.updateClearHistoryItem();
        }

        /**
         * The call-log and blocked-callers rows both follow event.isActive(). The call-log row is
         * looked up in the view rather than through featureItems.
         */
        public void onEventMainThread(ActiveFlag event) {
            controller.getView().findViewById(IdResources.call_log_item)
                    .setVisibility(event.isActive() ? View.VISIBLE : View.GONE);
            controller.setBlockedCallersVisible(event.isActive());
        }
    }

    static class MapTypeItemClickListener implements View.OnClickListener {
        final MenuListController controller;

        MapTypeItemClickListener(MenuListController controller) {
            this.controller = controller;
        }

        @Override
        public void onClick(View view) {
            // Tapping the type that is already selected returns at once, so its box stays checked
            // and no broadcast repeats.
            if (((CheckBox) ((SlidingMenuListItemView) view).getRightWidgetContent())
                    .isChecked())
                return;

            // Example: tapping nautical_map_item while its box is unchecked gives id 2. The box is
            // then checked, the other three are cleared, and type 2 is broadcast.
            Integer id = controller.mapTypeIds.get(view.getId());
            if (id != null) {
                ((CheckBox) ((SlidingMenuListItemView) view).getRightWidgetContent())
                        .setChecked(true);
                controller.uncheckOtherMapTypes(((SlidingMenuListItemView) view));
                controller.broadcastMapType(id.intValue());
            } else {
                Log.d("CORE_MENU_LIST_CTRL", "Unknown view id(" + view.getId()
                        + ") attached to mapTypesItemsOnClickListener");
            }
        }
    }

    static class ShowOnMapItemClickListener implements View.OnClickListener {
        final MenuListController controller;

        ShowOnMapItemClickListener(MenuListController controller) {
            this.controller = controller;
        }

        @Override
        public void onClick(View view) {
            // Each branch toggles the box first and passes on the new checked state. Bike trails
            // and traffic are saved and announced; nautical miles is only saved.
            if (IdResources.show_bike_trails_item == view.getId()) {
                CheckBox checkBox = (CheckBox) ((SlidingMenuListItemView) view)
                        .getRightWidgetContent();
                checkBox.toggle();
                controller.setBikeTrailsEnabled(checkBox.isChecked());
            } else if (IdResources.show_traffic_item == view.getId()) {
                CheckBox checkBox = (CheckBox) ((SlidingMenuListItemView) view)
                        .getRightWidgetContent();
                checkBox.toggle();
                controller.setTrafficEnabled(checkBox.isChecked());
            } else if (IdResources.show_nautical_miles_item == view.getId()) {
                CheckBox checkBox = (CheckBox) ((SlidingMenuListItemView) view)
                        .getRightWidgetContent();
                checkBox.toggle();
                controller.mapPreferences.setNauticalMilesEnabled(checkBox.isChecked());
            } else {
                Log.d("CORE_MENU_LIST_CTRL", "Unknown view id(" + view.getId()
                        + ") attached to showOnMapItemsOnClickListener");
            }
        }
    }

    static class FeatureItemClickListener implements View.OnClickListener {
        final MenuListController controller;

        FeatureItemClickListener(MenuListController controller) {
            this.controller = controller;
        }

        @Override
        public void onClick(View view) {
            // Rows are told apart by view id. Most branches hand off to a controller method, and
            // search history, call log, autosearch and number lookup also record a tracking call.
            if (IdResources.search_history_item == view.getId()) {
                controller.openSearchHistory();
                controller.launcherState.trackSearchHistory();
            } else if (IdResources.call_log_item == view.getId()) {
                controller.openCallLog();
                controller.launcherState.trackCallLog();
            } else if (IdResources.blocked_callers_item == view.getId()) {
                // Posts BlockNotice on the bus instead of opening a screen from here.
                CoreApplication.getEventBus().post(new BlockNotice());
            } else if (IdResources.autosearch_item == view.getId()) {
                SwitchCompat autoSearchSwitch = (SwitchCompat) ((SlidingMenuListItemView) view)
                        .getRightWidgetContent();
                // The switch is toggled here, so setMapAutoSearchEnabled receives its new checked state.
                autoSearchSwitch.toggle();
                if (autoSearchSwitch.isChecked()) {
                    controller.launcherState.trackAutoSearchEnabled();
                } else {
                    controller.launcherState.trackAutoSearchDisabled();
                }
                controller.mapPreferences.setMapAutoSearchEnabled(autoSearchSwitch.isChecked());
            } else if (IdResources.number_lookup_item == view.getId()) {
                // The tracking call is made before the preference activity starts.
                controller.launcherState.trackNumberLookupSettings();
                controller.openLookupPreferences();
            } else if (IdResources.clear_history_item == view.getId()) {
                controller.showClearHistoryDialog();
            } else if (IdResources.dev_settings_item == view.getId()) {
                controller.openDeveloperSettings();
            } else if (IdResources.app_info_item == view.getId()) {
                controller.openAppInfo();
            } else if (IdResources.login_item == view.getId()) {
                // The login row only posts an auth event; its title changes when updateLoginItem
                // or updateAllItems runs.
                controller.postLoginRequest();
            } else {
                Log.d("CORE_MENU_LIST_CTRL", "Unknown view id(" + view.getId()
                        + ") attached to personalItemsOnClickListener");
            }
        }
    }

    static class ClearHistoryConfirmListener implements DialogInterface.OnClickListener {
        final MenuListController controller;

        ClearHistoryConfirmListener(MenuListController controller) {
            this.controller = controller;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Clears the history; AlertDialog closes itself after a button press, so no dismiss
            // call is needed here.
            controller.clearHistory();
        }
    }

    static class ClearHistoryCancelListener implements DialogInterface.OnClickListener {
        final MenuListController controller;

        ClearHistoryCancelListener(MenuListController controller) {
            this.controller = controller;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Closes the dialog without clearing anything.
            dialog.dismiss();
        }
    }
}
