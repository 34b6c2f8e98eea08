/*
 * Drives a toggle group with one button per display type, showing hit counts on the buttons and
 * reporting which type the user checks. onCreate inflates the layout and finds the group. It then
 * asks the settings connection to run settingsUpdater, which removes the person and webshop
 * buttons and their dividers when the settings turn those types off. While the controller is
 * resumed, checking a toggle maps its id to a DisplayType, sends that type as a local broadcast
 * and as an event-bus post, and passes it to the DisplayTypeListener. updateHitCounts reads a
 * stored search result and its metadata from the database and writes the counts onto the buttons,
 * skipping any button the settings removed.
 */
package com.selvimex.core.android.search.detail.partials;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.Spanned;

import com.app.resources.DimenIds;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.events.DisplayTypeHolder;
import com.selvimex.core.android.orm.OrmLiteFragmentViewController;
import com.selvimex.core.android.search.adapter.UiSearchType;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult.DisplayType;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.widget.CustomToggleButton;
import com.selvimex.core.android.widget.TableToggleGroupListener;
import com.selvimex.core.android.widget.ToggleGroupTableLayout;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import java.sql.SQLException;

public class SearchTypeSelectionController extends OrmLiteFragmentViewController {

    /**
     * Created in onCreate from the context and closed in onDestroy; getMetaData reads through it.
     */
    protected CoreSearchQueryHelper queryHelper;
    /**
     * Settings connection; settingsUpdater reads the app settings from it once its document is
     * available.
     */
    EmmaConnection settingsHelper;
    ToggleGroupTableLayout hitCountToggleGroup;
    /**
     * Set through setDisplayTypeListener; toggleListener calls it without a null check, so it has
     * to be set before a toggle is checked while resumed.
     */
    DisplayTypeListener displayTypeListener;
    /**
     * Hands the base class the same search database helper that getSearchResult uses.
     */
    @Override
    protected OrmLiteSqliteOpenHelper getHelper() {
        return getDatabaseHelper();
    }

    public SearchTypeSelectionController(Context p_context) {
        super(p_context);
    }

    /**
     * Updates view to reflect given search type
     */
    public void selectSearchType(UiSearchType selectedSearchType) {
        final CoreSearchResult.DisplayType displayType = selectedSearchType.getDisplayType();
        SelvimexLog.debug("CORE_SEARCH_TYPE_SELECTION_CONTROLLER", "Setting active search type to " + displayType.toString());
        // Types without their own case in buttonForDisplayType, such as UNKNOWN, end up checking
        // the company button.
        hitCountToggleGroup.setCheckedToggleButton(buttonForDisplayType(displayType));
    }

    protected void broadcastDisplayType(DisplayType p_displayType) {
        // SortSelectionController's searchTypeReceiver listens for this exact action string and
        // updates its sort buttons from the display type stored on the intent.
        Intent intent = new Intent("com.selvimex.core.android.search.controller.SearchTypeSelectorController.ACTIVE_SEARCH_TYPE_SERVICE");
        CoreSearchResult.DisplayType.setDisplayTypeOnIntent(intent, p_displayType);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
        // The same type is also posted on the application event bus, wrapped in a
        // DisplayTypeHolder.
        CoreApplication.getEventBus().post(new DisplayTypeHolder(p_displayType));
    }

    public DisplayType getActiveDisplayType() {
        // Any id other than the four hit count buttons, for example when nothing is checked, maps
        // to YP.
        return displayTypeForButton(hitCountToggleGroup.getCheckedToggleButtonId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must be inflated before mView can be searched for the toggle group below.
        super.inflateView(LayoutIds.active_search_selection_fragment_view_controller_layout);
        queryHelper = CoreSearchQueryHelper.getQueryHelper(mContext);
        settingsHelper = new EmmaConnection(mContext);
        this.hitCountToggleGroup = (ToggleGroupTableLayout) mView.findViewById(IdResources.active_search_selection_group);
        // Queued last because settingsUpdater removes buttons from hitCountToggleGroup, which must
        // already be assigned; onDestroy cancels it if it is still pending.
        settingsHelper.runWhenDocumentAvailable(settingsUpdater);
    }

    /**
     * Both flags start true, so updateHitCounts writes to every button until settingsUpdater has
     * read the settings. Once a flag is false, the matching buttons are gone and updateHitCounts
     * leaves them alone.
     */
    boolean whitePagesEnabled = true;
    boolean webShopsEnabled = true;
    private Runnable settingsUpdater = new Runnable() {
        @Override
        public void run() {
            whitePagesEnabled = settingsHelper.getSettings().getAppSettings().isEnableWhitePages();
            if (!whitePagesEnabled) {
                // Each disabled type loses both its button and the divider beside it.
                hitCountToggleGroup.removeToggleButton(IdResources.active_search_selection_fragment_hit_count_person_divider);
                hitCountToggleGroup.removeToggleButton(IdResources.active_search_selection_fragment_hit_count_person);
            }

            webShopsEnabled = settingsHelper.getSettings().getAppSettings().isEnableWebShops();
            if (!webShopsEnabled) {
                hitCountToggleGroup.removeToggleButton(IdResources.active_search_selection_fragment_hit_count_webshops_divider);
                hitCountToggleGroup.removeToggleButton(IdResources.active_search_selection_fragment_hit_count_webshops);
            }
        }
    };

    /**
     * Inverse of buttonForDisplayType for the four known buttons; unknown ids fall back to YP,
     * just as unknown types fall back to the company button.
     */
    private static DisplayType displayTypeForButton(int p_id) {
        if (p_id == IdResources.active_search_selection_fragment_hit_count_company) {
            return DisplayType.YP;
        } else if (p_id == IdResources.active_search_selection_fragment_hit_count_person) {
            return DisplayType.WP;
        } else if (p_id == IdResources.active_search_selection_fragment_hit_count_location) {
            return DisplayType.GEO;
        } else if (p_id == IdResources.active_search_selection_fragment_hit_count_webshops) {
            return DisplayType.WEBSHOP;
        }
        return DisplayType.YP;
    }

    private static int buttonForDisplayType(DisplayType type) {
        final int id;
        switch (type) {
            case YP:
                id = IdResources.active_search_selection_fragment_hit_count_company;
                break;
            case WP:
                id = IdResources.active_search_selection_fragment_hit_count_person;
                break;
            case GEO:
                id = IdResources.active_search_selection_fragment_hit_count_location;
                break;
            case WEBSHOP:
                id = IdResources.active_search_selection_fragment_hit_count_webshops;
                break;
            default:
                id = IdResources.active_search_selection_fragment_hit_count_company;
        }
        return id;
    }

    private TableToggleGroupListener toggleListener = new TableToggleGroupListener() {
        @Override
        public void onToggleChecked(ToggleGroupTableLayout p_parent, int p_option) {
            // Runs only while resumed, because onResume attaches this listener and onPause
            // detaches it. The checked type is broadcast first, then handed to
            // displayTypeListener.
            DisplayType type = displayTypeForButton(p_option);
            broadcastDisplayType(type);
            displayTypeListener.onDisplayTypeSelected(type);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        hitCountToggleGroup.setOnCheckedChangeListener(toggleListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching stops checks made while paused from broadcasting or notifying
        // displayTypeListener.
        if (hitCountToggleGroup != null) {
            hitCountToggleGroup.setOnCheckedChangeListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the query helper opened in onCreate and drops settingsUpdater if the settings
        // document never arrived, then unbinds the connection.
        queryHelper.close();
        settingsHelper.cancelRunWhenDocumentAvailable(settingsUpdater);
        settingsHelper.unbind();
    }

    public void refreshHitCounts(long searchId){
        // Only delegates; the search id is then used as the result id in updateHitCounts.
        updateHitCounts(searchId);
    }

    public void setDisplayTypeListener(DisplayTypeListener displayTypeListener) {
        this.displayTypeListener = displayTypeListener;
    }

    public void updateHitCounts(long searchResultId) {
        try {
            // The same id serves as the primary key of the CoreSearchResult row and as the key for
            // its metadata.
            final CoreSearchResult result = getSearchResult(searchResultId);
            final CoreSearchMetaData metaData = getMetaData(searchResultId);
            long yellowHits = metaData.getNumberOfYellowHits();
            long whiteHits = metaData.getNumberOfWhiteHits();
            long geoHits = metaData.getNumberOfGeoHits();
            long webShopHits = metaData.getNumberOfWebShopHits();
            // The test sums the metadata counts before any override and leaves out webshop hits,
            // so a search with only webshop hits updates no button. Example: metadata counts 5, 0
            // and 3 give 8 > 0; with WP active and 4 hits in proximity, the person button then
            // shows 4 instead of 0.
            if (yellowHits + whiteHits + geoHits > 0) {
                // Only the active type's count is replaced by the result's total number of hits in
                // proximity; UNKNOWN counts as YP here.
                switch (getActiveDisplayType()){
                    case YP:
                    case UNKNOWN:
                        yellowHits = result.getTotalNumberOfHitsInProximity();
                        break;
                    case WP:
                        whiteHits = result.getTotalNumberOfHitsInProximity();
                        break;
                    case GEO:
                        geoHits = result.getTotalNumberOfHitsInProximity();
                        break;
                    case WEBSHOP:
                        webShopHits = result.getTotalNumberOfHitsInProximity();
                        break;
                    default:
                        break;
                }
                setHitCountButton(yellowHits, IdResources.active_search_selection_fragment_hit_count_company, true);
                if (whitePagesEnabled) {
                    setHitCountButton(whiteHits, IdResources.active_search_selection_fragment_hit_count_person, true);
                }
                if (webShopsEnabled) {
                    setHitCountButton(webShopHits, IdResources.active_search_selection_fragment_hit_count_webshops, true);
                }
                setHitCountButton(geoHits, IdResources.active_search_selection_fragment_hit_count_location, true);
            }
        } catch (SQLException e) {
            // A failed read is logged and leaves every button as it was.
            SelvimexLog.error("CORE_SEARCH_TYPE_SELECTION_CONTROLLER", "Reading from database failed for %s: %s", searchResultId, e.getMessage());
        }
    }

    /**
     * Built once per controller from an HTML string resource and shown on any button whose count
     * is 100 or more.
     */
    private Spanned moreHitsText = Html.fromHtml(mContext.getString(ResourceIds.active_search_ninety_nine_or_more_hits_as_html));

    private void setHitCountButton(long hitCount, int resourceId, boolean enabled) {
        final CustomToggleButton button = (CustomToggleButton) getView().findViewById(resourceId);
        // A count of zero or less disables the button.
        button.setEnabled(hitCount > 0);
        String countString = Long.toString(hitCount);
        // Example: 42 is shown as the text 42, while 100 or 150 show moreHitsText; both use the
        // same label width.
        if (hitCount < 100) {
            button.setTextAndWidth(countString, DimenIds.search_type_selection_label_width);
        } else {
            button.setSpannedTextAndWidth(moreHitsText, DimenIds.search_type_selection_label_width);
        }
    }

    protected CoreSearchDatabaseHelper getDatabaseHelper() {
        return CoreSearchDatabaseHelper.getHelper(mContext);
    }

    protected CoreSearchMetaData getMetaData(long resultId) throws SQLException {
        // Reads through queryHelper, so onCreate must have run first.
        return queryHelper.getMetaDataForSearchResult(resultId);
    }

    protected CoreSearchResult getSearchResult(long searchId) throws SQLException {
        final CoreSearchDatabaseHelper helper = getDatabaseHelper();
        // Looks the row up by primary key through the helper's DAO.
        final CoreSearchResult result = helper.getCoreSearchResultDao().queryForId(searchId);
        return result;
    }
}
