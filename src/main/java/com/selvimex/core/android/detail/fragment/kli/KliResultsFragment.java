/*
 * Shows a two-level expandable list of KLI categories and their entries for one company id and otf
 * id, read through an ORMLite query helper from the local infopage database. On start it checks
 * whether rows for that pair already exist: if so it fills the list at once, otherwise it posts a
 * CallbackFlag and starts PersistingKliSearchService, then waits for that service's broadcast
 * while resumed. newInstance packs the arguments and swaps the fragment into the detail container
 * on the back stack. Tapping an entry opens a company detail, pushes a new instance of this
 * fragment for a target heading, or shows a toast. The view is wrapped by a MapPageFragment
 * controller added in onCreate.
 */
package com.selvimex.core.android.detail.fragment.kli;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.app.resources.DimenIds;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.animation.FragmentRemoveUtils;
import com.selvimex.core.android.controller.ControllerFragment;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.events.CallbackFlag;
import com.selvimex.core.android.generic.ActionHandler;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.orm.NoIdCursorWrapper;
import com.selvimex.core.android.pagefragment.MapPageFragment;
import com.selvimex.core.android.search.adapter.KliExpandableAdapter;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.search.service.SearchStateExtras;
import com.selvimex.core.android.search.service.mobilebackend.PersistingKliSearchService;
import com.selvimex.core.android.searchapi.generic.model.kli.KliCategory;
import com.selvimex.core.android.searchapi.generic.model.kli.KliEntry;
import com.selvimex.core.android.searchapi.orm.infopage.InfopageSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.infopage.InfopageSearchQueryHelper;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.ToastUtils;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

public class KliResultsFragment extends ControllerFragment implements ActionHandler {

    /**
     * TAG is only the log tag; TAG_STRING is both the fragment tag and the back stack entry name
     * used in newInstance.
     */
    protected static final String TAG = "CORE_KLI_RESULTS_FRAGMENT";
    public static final String TAG_STRING = "KLI_RESULTS_FRAGMENT";
    /**
     * Bundle keys written by newInstance and read back in onCreate and in the two container
     * getters.
     */
    private static final String INTENT_ARGUMENT_KEY = "com.selvimex.core.android.detail.fragment.kli.KliResultsFragment.INTENT_ARGUMENT_KEY";
    private static final String COMPANY_ID_KEY = "com.selvimex.core.android.detail.fragment.kli.KliResultsFragment.SELVIMEX_ID_KEY";
    private static final String SEARCH_ID_KEY = "com.selvimex.core.android.detail.fragment.kli.KliResultsFragment.SEARCH_ID_KEY";
    private static final String OTF_ID_KEY = "com.selvimex.core.android.detail.fragment.kli.KliResultsFragment.OTF_ID_KEY";
    private static final String LIST_HEADER_KEY = "com.selvimex.core.android.detail.fragment.kli.KliResultsFragment.LIST_HEADER_KEY";
    private static final String DETAIL_CONTAINER_KEY = "com.selvimex.core.android.search.fragment.DetailContainer";
    private static final String POI_DETAIL_CONTAINER_KEY = "com.selvimex.core.android.search.fragment.POIDetailContainer";
    /**
     * Serves both as the broadcast action the receiver filters on and as the action set on the
     * intent built for a child heading search.
     */
    private static final String KLI_SEARCH_ACTION = "com.selvimex.core.android.search.service.mobilebackend.PersistingKliSearchService";

    private InfopageSearchDatabaseHelper databaseHelper;
    private InfopageSearchQueryHelper queryHelper;
    /**
     * Both DAOs come from databaseHelper in onCreate; the category DAO yields the group cursor and
     * the entry DAO is handed to the adapter for child rows.
     */
    private AndroidBaseDaoImpl<KliCategory, String> kliCategoryDao;
    private AndroidBaseDaoImpl<KliEntry, String> kliEntryDao;
    private ExpandableListView expandableListView;
    protected View rootView;
    /**
     * Controller that hosts rootView; its map presenter reveals panel 3 in showResults and runs
     * completions passed to showItemWithFlag.
     */
    MapPageFragment resultLayout;

    private KliExpandableAdapter adapter;

    /**
     * companyId and otfId select which categories are queried; both must be set (non-blank id,
     * otfId above 0) for onStart to load anything.
     */
    String companyId;
    long searchId;
    private int otfId;
    private String listHeader;

    /**
     * Reads the tapped row's columns straight from the adapter's cursors, so the column names here
     * must match what KliExpandableAdapter returns.
     */
    private ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

            final ExpandableListView listView = parent;
            if (listView != null) {
                final NoIdCursorWrapper cursor = (NoIdCursorWrapper) listView.getExpandableListAdapter().getChild(groupPosition, childPosition);
                final NoIdCursorWrapper parentCursor = (NoIdCursorWrapper) listView.getExpandableListAdapter().getGroup(groupPosition);
                // Stays empty when the group cursor is null; this label becomes the header of the
                // child list opened for a target heading.
                String groupHeader = "";
                if (parentCursor != null) {
                    groupHeader = parentCursor.getString(parentCursor.getColumnIndex("entry_label"));
                }
                if (cursor != null) {
                    SelvimexLog.debug(TAG, "Selected KLI Entry at position %s for group %s", childPosition, groupPosition);
                    final String otfIdString = cursor.getString(cursor.getColumnIndex("otf_id"));
                    final String currentCompanyId = cursor.getString(cursor.getColumnIndex("selvimex_id"));
                    final String targetCompanyId = cursor.getString(cursor.getColumnIndex("target_selvimex_id"));
                    final String targetHeadingId = cursor.getString(cursor.getColumnIndex("target_heading_id"));
                    SelvimexLog.info(TAG, "Current acmeID: %s, oft id: %s", currentCompanyId, otfIdString);
                    SelvimexLog.info(TAG, "Target acmeID: %s, oft id: %s", targetCompanyId, targetHeadingId);

                    // A target company wins over a target heading: a row with target_selvimex_id
                    // "X" and target_heading_id "5" opens company X; only a blank company target
                    // falls through to the heading, and both blank gives the toast.
                    if (!StringHelper.isBlank(targetCompanyId)) {
                        SelvimexLog.info(TAG, "Target is a company with acmeID: %s", targetCompanyId);
                        // The company detail replaces the container only when the presenter calls
                        // onDone; handle passes true here instead of false.
                        resultLayout.getMapPresenter().showItemWithFlag(new Completion() {
                            @Override
                            public void onDone() {
                                CompanyDetailFragment
                                        .replaceInstance((BaseFragmentActivity) getActivity(), getDetailContainer(), getPoiDetailContainer(), targetCompanyId, "",
                                                "", 0L, null, "PoiGroupCompany");
                            }
                        }, false);
                    } else if (!StringHelper.isBlank(targetHeadingId)) {
                        SelvimexLog.info(TAG, "Target is a KLI result with acmeID: %s and heading id: %s", currentCompanyId, targetHeadingId);
                        final Intent cleanIntent = new Intent();
                        // target_heading_id must be numeric text, since Integer.parseInt throws
                        // NumberFormatException otherwise and nothing here catches it.
                        int targetOtfId = Integer.parseInt(targetHeadingId);
                        SearchIntentExtras.putSelvimexId(cleanIntent, companyId);
                        SearchIntentExtras.putOtfId(cleanIntent, targetOtfId);
                        cleanIntent.setAction(KLI_SEARCH_ACTION);
                        // The child list keeps this fragment's companyId rather than the row's
                        // selvimex_id, and uses the clicked group's label as its header.
                        newInstance(cleanIntent, (BaseFragmentActivity) getActivity(), getDetailContainer(), getPoiDetailContainer(), companyId, searchId, targetOtfId, groupHeader, true);
                    } else {
                        ToastUtils.showHtmlToast(getActivity(), "No data to show here");
                    }
                } else {
                    SelvimexLog.error(TAG, "Selected KLI Entry at position %s for group %s is null", childPosition, groupPosition);
                }
            } else {
                SelvimexLog.error(TAG, "ExpandableListView child clicked routine returned null ListView");
            }
            // Returning false reports the click as not consumed by this listener.
            return false;
        }
    };

    /**
     * The previous result fragment is removed in the same transaction before this one replaces
     * detailContainer, and the transaction goes on the back stack, so Back returns to the earlier
     * screen.
     */
    public static KliResultsFragment newInstance(Intent searchIntent, BaseFragmentActivity activity, int detailContainer, int poiDetailContainer, String companyId, long searchId,
                                                 int otfId, String listHeader, boolean detailsKnown) {

        KliResultsFragment kliResultsFragment = new KliResultsFragment();
        final Bundle args = new Bundle();
        args.putParcelable(INTENT_ARGUMENT_KEY, searchIntent);
        args.putString(COMPANY_ID_KEY, companyId);
        args.putLong(SEARCH_ID_KEY, searchId);
        args.putInt(OTF_ID_KEY, otfId);
        args.putString(LIST_HEADER_KEY, listHeader);
        args.putInt(DETAIL_CONTAINER_KEY, detailContainer);
        args.putInt(POI_DETAIL_CONTAINER_KEY, poiDetailContainer);
        kliResultsFragment.setArguments(args);
        final FragmentManager fragmentManager = activity.getSupportFragmentManager();
        final FragmentTransaction transaction = fragmentManager.beginTransaction();
        FragmentRemoveUtils.removeResultFragment(transaction, fragmentManager);
        transaction.replace(detailContainer, kliResultsFragment, TAG_STRING);
        activity.commitToBackStack(transaction, TAG_STRING);

        return kliResultsFragment;
    }

    // Shows the results once the KLI search service reports state 1; on failure goes back.
    private BroadcastReceiver searchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (KLI_SEARCH_ACTION.equals(intent.getAction()) && SearchStateExtras.getSearchState(intent) == 1) {
                if (SearchStateExtras.hasNoError(intent)) {
                    showResults();
                } else {
                    SelvimexLog.error(TAG, "KLI search unsuccessful for acmeID: " + companyId);
                    Toast.makeText(getActivity(), getResources().getString(ResourceIds.search_failed_error), Toast.LENGTH_SHORT).show();
                    getActivity().getSupportFragmentManager().popBackStack();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The controller is built and registered before super.onCreate runs; the panel index 3
        // passed here is the same one opened in showResults.
        resultLayout = new MapPageFragment(getActivity(), 3, this.getResources().getDimensionPixelSize(DimenIds.detail_big_row_height));
        addController(resultLayout);
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults (null id, otfId 0), so onStart skips
        // both the cache check and the search.
        if (getArguments() != null) {
            companyId = getArguments().getString(COMPANY_ID_KEY);
            searchId = getArguments().getLong(SEARCH_ID_KEY);
            otfId = getArguments().getInt(OTF_ID_KEY);
            listHeader = getArguments().getString(LIST_HEADER_KEY);
        }

        // databaseHelper is fetched once per instance, while queryHelper is fetched on every
        // onCreate and closed again in onDestroy.
        if (databaseHelper == null) {
            databaseHelper = InfopageSearchDatabaseHelper.getHelper(getActivity());
        }
        queryHelper = InfopageSearchQueryHelper.getQueryHelper(getActivity());


        // A failure is only logged, leaving the DAOs null for the later calls in loadKliTree.
        try {
            kliCategoryDao = databaseHelper.getKliCategoryDao();
            kliEntryDao = databaseHelper.getKliEntryDao();
        } catch (SQLException e) {
            SelvimexLog.error(TAG, "Could not create KLI queries: %s", e.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and handed to the controller; the list must carry the
        // android.R.id.list id for the cast to find it.
        rootView = inflater.inflate(LayoutIds.kli_results_layout, null);
        expandableListView = (ExpandableListView) rootView.findViewById(android.R.id.list);
        expandableListView.setOnChildClickListener(childClickListener);
        resultLayout.setContentView(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerSearchReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!StringHelper.isBlank(companyId) && otfId > 0) {
            try {

                // Cached rows are shown immediately; otherwise the service fetches and stores
                // them, and the receiver calls showResults when it broadcasts state 1.
                if (queryHelper.doesKliDetailsForSelvimexIdAndOtfIdExistInInfopageDB(companyId, otfId)) {
                    showResults();
                } else {
                    CoreApplication.getEventBus().post(new CallbackFlag(true));
                    PersistingKliSearchService.search(getActivity(), companyId, otfId);
                }
            } catch (SQLException e) {
                SelvimexLog.error(TAG, "Kli category count lookup failed for company %s with category %s: %s", companyId, otfId, e.getMessage());
            }
        }
    }

    /**
     * Both getters read the arguments set by newInstance, so they require the fragment to have
     * been created through it.
     */
    final int getPoiDetailContainer() {
        return getArguments().getInt(POI_DETAIL_CONTAINER_KEY);
    }

    final int getDetailContainer() {
        return getArguments().getInt(DETAIL_CONTAINER_KEY);
    }

    /**
     * Reached from onStart when data is cached and from the receiver after a successful search, so
     * it may run more than once per instance.
     */
    final void showResults() {

        loadKliTree();
        resultLayout.getMapPresenter().showPanelForIndex(3, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterSearchReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        queryHelper.close();
    }

    /**
     * Lets other code route a completion through the presenter, with the flag set to true.
     */
    @Override
    public void handle(Completion completion) {
        resultLayout.getMapPresenter().showItemWithFlag(completion, true);
    }

    private void unregisterSearchReceiver() {
        getActivity().unregisterReceiver(searchReceiver);
    }

    private void registerSearchReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(KLI_SEARCH_ACTION);
        getActivity().registerReceiver(searchReceiver, filter);
    }

    private void loadKliTree() {
        // The adapter is built only while the list has none; later calls just notify it, keeping
        // the category cursor made the first time.
        if (expandableListView.getExpandableListAdapter() == null) {
            SelvimexLog.info(TAG, "mKliResultTreeAdapter is null, Creating new");
            try {

                PreparedQuery<KliCategory> preparedQueryCategory = queryHelper.getKliCategoryPreparedQuery();
                // Placeholder 0 takes the company id and placeholder 1 the otf id, in the order
                // the prepared category query declares them.
                preparedQueryCategory.setArgumentHolderValue(0, companyId);
                preparedQueryCategory.setArgumentHolderValue(1, otfId);

                adapter = new KliExpandableAdapter(getActivity(), queryHelper, kliCategoryDao.getCursor(preparedQueryCategory), kliEntryDao);
                expandableListView.setAdapter(adapter);

                // Only the first category is opened; an empty result leaves all groups collapsed
                // and the list empty.
                if (adapter.getGroupCount() > 0) {
                    expandableListView.expandGroup(0);
                }
            } catch (SQLException e) {
                // On failure no adapter is set, so the next call to loadKliTree tries to build it
                // again.
                e.printStackTrace();
            }

        } else {
            SelvimexLog.info(TAG, "mKliResultTreeAdapter exists, updating");
            adapter.notifyDataSetChanged();
        }

    }

}
