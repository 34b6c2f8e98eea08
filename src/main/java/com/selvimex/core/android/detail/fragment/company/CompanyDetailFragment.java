/*
 * Shows one company's detail page, reading the company record from a cache realm by its record id
 * and binding it into the base detail layout. The bound parts include name, address, description,
 * contact items, links, logo, slideshow, ratings and reviews, and getContact turns the same record
 * into a Contact. The static factories build the argument bundle and swap the fragment into
 * R.id.result_data_container on the back stack. The realm is opened in onCreateView, closed in
 * onStop and reopened in onStart, and bus events or onStart reread the record through
 * refreshRealm. bindCompany does one full bind per view and afterwards only retries the pending
 * ratings and slideshow, while work that must wait for the page is queued with runWhenReady.
 */
package com.selvimex.core.android.detail.fragment.company;

import android.content.Intent;
import android.content.res.Resources;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.resources.R;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.contact.model.Address;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.contact.model.Email;
import com.selvimex.core.android.contact.model.Website;
import com.selvimex.core.android.detail.fragment.DetailActionHandler;
import com.selvimex.core.android.detail.fragment.DetailFragmentBase;
import com.selvimex.core.android.detail.fragment.person.PersonDetailFragment;
import com.selvimex.core.android.detail.fragment.company.ojoj.OjojWebViewActivity;
import com.selvimex.core.android.detail.fragment.links.CustomLinkViews;
import com.selvimex.core.android.detail.fragment.tracking.DetailPageLogFragment;
import com.selvimex.core.android.detail.gallery.GalleryActivity;
import com.selvimex.core.android.detail.adapter.ItemData;
import com.selvimex.core.android.detail.model.ContactDetail;
import com.selvimex.core.android.detail.model.DetailType;
import com.selvimex.core.android.detail.model.SlideShowUrl;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.intent.IntentLauncher;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.map.search.event.SelvimexIdEvent;
import com.selvimex.core.android.map.search.event.SocialHubIdsEvent;
import com.selvimex.core.android.animation.FragmentRemoveUtils;
import com.selvimex.core.android.poi.PoiLabel;
import com.selvimex.core.android.review.event.ReviewRemovedEvent;
import com.selvimex.core.android.review.util.ReviewUtils;
import com.selvimex.core.android.review.ui.CompanyReviewController;
import com.selvimex.core.android.search.ReviewsActivity;
import com.selvimex.core.android.search.detail.partials.DeepLinksController;
import com.selvimex.core.android.search.detail.partials.DeepLinksListener;
import com.selvimex.core.android.search.detail.partials.KliController;
import com.selvimex.core.android.search.detail.partials.OrganizationIconController;
import com.selvimex.core.android.search.detail.partials.ReviewRetryListener;
import com.selvimex.core.android.search.detail.partials.ReviewsController;
import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.detail.AddressRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.LabeledLinkRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.LocationRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.PartnerRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.ProductAttributeFileRealm;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.review.ReviewService;
import com.selvimex.core.android.searchapi.socialhub.realm.gson.RealmString;
import com.selvimex.core.android.searchapi.socialhub.realm.model.SocialData;
import com.selvimex.core.android.searchapi.socialhub.realm.model.SocialHubImageResponse;
import com.selvimex.core.android.searchapi.socialhub.retrofit.SocialHubIds;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.PartnerRatingRealm;
import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.settings.model.AppSettings;
import com.selvimex.core.android.settings.model.DeepLinksSettings;
import com.selvimex.core.android.settings.model.OjojSettings;
import com.selvimex.core.android.settings.model.OjojSettings.OjojUrlSettings;
import com.selvimex.core.android.settings.model.OjojSettings.OjojUrlSettings.OjojParameterNames;
import com.selvimex.core.android.settings.model.OjojSettings.OjojUrlSettings.OjojParameterValues;
import com.selvimex.core.android.download.SlideShowClickListener;
import com.selvimex.core.android.download.SlideShowPagerAdapter;
import com.selvimex.core.android.util.PhoneUtils;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.widget.DetailItemFactory;
import com.selvimex.core.android.widget.GalleryIndicator;
import com.selvimex.core.android.widget.OpeningHoursPanel;

import io.realm.Realm;
import io.realm.RealmList;

import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Several public methods here are callbacks from the controllers created in initAdapters and from
 * the view switcher listener set in onCreateView. Examples are onDeepLinkClicked, onRetry,
 * onHighlightFailed, startActivity2 and openUrl(Uri), so they can run any time after a view
 * exists.
 */
public class CompanyDetailFragment extends DetailFragmentBase
        implements DetailActionHandler, DeepLinksListener, ReviewRetryListener {

    private static final String TAG = "CORE_COMPANY_DETAIL_FRAGMENT";
    /**
     * Caps the total number of slideshow entries. Mobile slideshow images are added first and are
     * never trimmed, so social hub images only fill what is left: 35 mobile images leave 5 social
     * hub slots, and 40 or more leave none.
     */
    private static final int IMAGE_LIMIT = 40;
    /**
     * Also returned as the broadcast action by getBroadcastAction, and it prefixes the saved-state
     * key below.
     */
    private static final String FRAGMENT_TAG = "com.selvimex.core.android.detail.fragment.CompanyDetailFragment";
    /**
     * Bundle key under which onSaveInstanceState stores whether the review controller has a
     * pending review; onViewStateRestored reads it back with false as the default.
     */
    private static final String IS_WRITE_BUTTON_CLICKED = FRAGMENT_TAG + ".IS_WRITE_BUTTON_CLICKED";

    /**
     * Created anew for each view in createReviewWidget, so it only exists once onCreateView has
     * run; bindSearchLog, onRetry, submitPendingReview and the saved-state methods all use it.
     */
    CompanyReviewController reviewController;

    /**
     * Filled by the component injection at the top of onCreate and handed to each new
     * CompanyReviewController.
     */
    @Inject
    SessionManager searchContext;

    /**
     * Set from the cached review list in onReviewsLoaded; it lets hasRatingsBlock show the ratings
     * block even when the company has no numeric rating.
     */
    private boolean hasReviews;
    /**
     * The last URL passed to loadLogo, forwarded to ReviewsActivity by openReviews; it stays null
     * when the company has no logo.
     */
    private String logoUrl;
    private ReviewsController ratingsReviews;
    private OpeningHoursPanel companyInfoWidget;
    private OrganizationIconController organizationIconView;
    private OrganizationIconController customerIconView;
    private KliController kliView;
    private CoreSearchDatabaseHelper databaseHelper;
    private DeepLinksController deepLinksView;
    /**
     * The realm-managed record bound last, null until the first bindCompany. Most bind and getter
     * methods read it without a null check, so they rely on bindCompany having set it.
     */
    private CompanyDetailRealm companyDetail;
    private List<LocationRealm> locations;
    /**
     * First location in the record that is not a route location, or null; used for the map pin,
     * the current-location target and, without a search id, setLocationIfValid.
     */
    Location companyLocation;
    /**
     * First route location in the record, or null; only getNavigationLocation uses it.
     */
    private Location routeLocation;
    private SlideShowPagerAdapter galleryAdapter;
    /**
     * Kept as a field because the slideshow adapter only receives a WeakReference to this
     * listener. Without a strong reference here, the lambda object could be collected and gallery
     * taps would do nothing.
     */
    private SlideShowClickListener galleryListener = this::openGallery;
    /**
     * Set in onCreateView and cleared in onDestroyView; every bind method looks its views up under
     * it.
     */
    View rootView;
    /**
     * While true, each refreshPending call rebuilds the slideshow; refreshPending does not clear
     * it.
     */
    boolean slideshowPending;
    /**
     * Set by updateRunnable when canShowRatings holds but hasRatingsBlock does not yet.
     * refreshPending binds the ratings once hasRatingsBlock holds and then clears it, and onStart
     * rereads the record while it is true.
     */
    boolean ratingsPending;
    /**
     * True once bindCompany has done a full bind into the current view; later binds then only run
     * refreshPending.
     */
    boolean fullyBound;
    /**
     * Cache realm opened in onCreateView, reopened in onStart when closed, and closed in onStop.
     * refreshRealm, addSocialHubUrls and the link write in bindCompany all use it.
     */
    private Realm realm;
    /**
     * This company's info page, review and social hub results reread the record from the cache
     * realm. It is registered in onCreateView and unregistered in onDestroyView.
     */
    private EventSubscriber busListener = new CompanyDetailFragment$1(this);
    /**
     * Queued by the full bind through runWhenReady. Example for the ratings branch: ratings
     * visible and enabled but 0 ratings and no cached reviews makes hasRatingsBlock false and
     * canShowRatings true, so ratingsPending becomes true. A later bind with hasReviews true then
     * lets refreshPending bind the block.
     */
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            bindOrganizationIcons();
            bindOjoj();
            bindDeepLinksData();
            if (hasRatingsBlock(settings.getAppSettings())) {
                bindRatingsBlock();
                bindMoreReviewsButton();
                bindSearchLog();
                loadReviews();
            } else {
                ratingsPending = canShowRatings(settings.getAppSettings());
            }
        }
    };
    /**
     * Only refreshes the review widget's log data; onStop removes it from pendingRunnables so a
     * stopped fragment does not keep it queued.
     */
    private Runnable infoPageRunnable = new Runnable() {
        @Override
        public void run() {
            bindSearchLog();
        }
    };

    /**
     * Target of galleryListener. It logs through panelController.trackTurnByTurn, then opens
     * GalleryActivity at the tapped position with the same URL list, the search log data and the
     * record id.
     */
    void openGallery(ArrayList<SlideShowUrl> imageUrls, int position) {
        panelController.trackTurnByTurn();
        GalleryActivity.start(getActivity(), imageUrls, position, loadSearchLogData(), getRecordId());
    }

    /**
     * Delegates with launchedFromPoiFragmentContainer and replace both false, so no id events are
     * posted here.
     */
    public static CompanyDetailFragment newInstance(
            BaseFragmentActivity activity,
            int detailFragmentContainerId,
            int poiDetailFragmentContainerId,
            String recordId,
            String searchWord,
            String geoSearchWord,
            long searchDbId,
            Location location,
            String poiGroup
    ) {
        return newInstance(
                activity,
                detailFragmentContainerId,
                poiDetailFragmentContainerId,
                recordId,
                searchWord,
                geoSearchWord,
                searchDbId,
                location,
                false,
                poiGroup,
                false
        );
    }

    /**
     * Same as newInstance except replace is true, so the SelvimexId and SocialHubIds events for
     * the record id are posted before the transaction is built.
     */
    public static CompanyDetailFragment replaceInstance(
            BaseFragmentActivity activity,
            int detailFragmentContainerId,
            int poiDetailFragmentContainerId,
            String recordId,
            String searchWord,
            String geoSearchWord,
            long searchDbId,
            Location location,
            String poiGroup
    ) {
        return newInstance(
                activity,
                detailFragmentContainerId,
                poiDetailFragmentContainerId,
                recordId,
                searchWord,
                geoSearchWord,
                searchDbId,
                location,
                false,
                poiGroup,
                true
        );
    }

    /**
     * The argument keys must match those read back by the base class and here, in initAdapters and
     * getPoiGroup. rootViewId is stored as the container id argument, but the fragment itself
     * always goes into R.id.result_data_container.
     */
    public static CompanyDetailFragment newInstance(
            BaseFragmentActivity activity,
            int rootViewId,
            int poiDetailFragmentContainerId,
            String recordId,
            String searchWord,
            String geoSearchWord,
            long searchDbId,
            Location location,
            boolean launchedFromPoiFragmentContainer,
            String poiGroup,
            boolean replace
    ) {

        SelvimexLog.info(
                "CORE_COMPANY_DETAIL_FRAGMENT",
                "Company detail replace() with exampleco id: %s and search id: %s",
                recordId,
                searchDbId
        );
        // Posting happens before the fragment exists, so results for the id can already be on
        // their way when the new fragment registers its bus listener in onCreateView.
        if (replace) {
            postEvents(recordId);
        }

        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        CompanyDetailFragment fragment = new CompanyDetailFragment();
        Bundle arguments = new Bundle();
        arguments.putString(
                "com.selvimex.core.android.detail.fragment.company_detail_search_word",
                searchWord
        );
        arguments.putString(
                "com.selvimex.core.android.detail.fragment.DetailFragmentBase.GEO_AREA_KEY",
                geoSearchWord
        );
        arguments.putString(
                "com.selvimex.core.android.detail.fragment.company_detail_record_id",
                recordId
        );
        arguments.putLong(
                "com.selvimex.core.android.detail.fragment.company_detail_search_db_id",
                searchDbId
        );
        arguments.putInt(
                "com.selvimex.core.android.detail.fragment.DetailFragmentBase.POIDetailFragmentContainerIdKey",
                poiDetailFragmentContainerId
        );
        arguments.putInt(
                "com.selvimex.core.android.detail.fragment.DetailFragmentBase.FRAGMENT_CONTAINER_ID_KEY",
                rootViewId
        );
        arguments.putBoolean(
                "com.selvimex.core.android.detail.fragment.DetailFragmentBase.LAUNCHED_FROM_POI_FRAGMENT",
                launchedFromPoiFragmentContainer
        );
        arguments.putParcelable(
                "com.selvimex.core.android.detail.fragment.DetailFragmentBase.LOCATION",
                location
        );
        arguments.putString(
                "com.selvimex.core.android.detail.fragment.DetailFragmentBase.POI_GROUP_KEY",
                poiGroup
        );
        fragment.setArguments(arguments);

        // Any result fragment is removed in the same transaction that adds this one. The
        // transaction is then committed to the back stack under the same tag used for the
        // fragment.
        FragmentRemoveUtils.removeResultFragment(
                transaction,
                fragmentManager
        );
        transaction.replace(
                R.id.result_data_container,
                fragment,
                "COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT"
        );
        activity.commitToBackStack(
                transaction,
                "COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT"
        );

        return fragment;
    }

    /**
     * Posts both id events on the application bus; the SocialHubIds event wraps the same id.
     */
    private static void postEvents(String selvimexId) {
        CoreApplication
                .getEventBus()
                .post(new SelvimexIdEvent(selvimexId));
        CoreApplication
                .getEventBus()
                .post(new SocialHubIdsEvent(new SocialHubIds(selvimexId)));
    }

    /**
     * <ul>
     * <li>Create database helper</li>
     * <li>Subscribe to cached reviews</li>
     * </ul>
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Controllers are created and registered through addController before super.onCreate runs,
        // so they are already registered when the base onCreate executes. initAdapters also reads
        // the arguments, so the fragment must have been built by a factory that set them.
        CoreApplication.getComponent().inject(this);
        initAdapters();
        super.onCreate(savedInstanceState);
        databaseHelper = CoreSearchDatabaseHelper.getHelper(getActivity());
        subscribeToCompany();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The controllers created once in onCreate get their views attached into this new layout,
        // while the review widget is rebuilt for each view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        rootView = view;
        addRatingsView(view);
        addDeepLinksView(view);
        addIconViews(view);
        addKliView(view);

        createReviewWidget(view);
        // Resetting fullyBound makes the first bind into this new view a full bind instead of a
        // pending-only refresh.
        fullyBound = false;
        // If the record is already cached, it is bound right away; otherwise the content stays
        // hidden until a bus event or onStart leads to refreshRealm.
        CoreApplication.getEventBus().register(this.busListener);
        realm = RealmProvider.cacheRealm();
        CompanyDetailRealm cached = realm.where(CompanyDetailRealm.class).equalTo("selvimexId", getRecordId()).findFirst();
        if (cached != null) {
            setContentVisible(true);
            this.bindCompany(cached);
        } else {
            setContentVisible(false);
        }
        // Uses DetailActionHandler from the company package, not the imported interface of the
        // same simple name.
        viewSwitcher.setListener(com.selvimex.core.android.detail.fragment.company.DetailActionHandler.create(this));
        return view;
    }

    /**
     * Hands the search and company log data to the review widget, for the review it may post.
     */
    final void bindSearchLog() {
        // Both log objects are reloaded from the database on each call when a search id is set.
        reviewController.setLogData(loadSearchLogData(), loadCompanyLogData());
    }

    /**
     * Shows the distance to the company once the location service has a fix.
     */
    final void refreshNavigation() {
        locationConnector.runWhenConnected(new CompanyDetailFragment$5(this));
    }

    final void postEventsForCompany() {
        // Posts the same id events as replaceInstance, for this fragment's record.
        postEvents(getRecordId());
    }

    @Override
    public void onStart() {
        // After onStop the realm is closed, so it is reopened and the record is always reread,
        // which also replaces the stale companyDetail. With an open realm, the record is reread
        // only if the view is not fully bound yet or ratings are pending.
        super.onStart();
        if (realm == null || realm.isClosed()) {
            realm = RealmProvider.cacheRealm();
            refreshRealm();
        } else {
            if (!fullyBound || ratingsPending) {
                refreshRealm();
            }
        }
        refreshPanel();
    }

    @Override
    protected boolean isSplatter() {
        // True only for that exact poi group; a null group gives false.
        return "PoiGroupCompanySplatter".equals(getPoiGroup());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The map presenter is taken from mapPage once the activity has been created.
        kliView.setLoader(mapPage.getMapPresenter());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Closing the realm invalidates companyDetail and every other managed object read from it;
        // onStart reopens the realm and calls refreshRealm, which sets a fresh companyDetail.
        realm.close();
        pendingRunnables.remove(infoPageRunnable);
    }

    @Override
    public void submitPendingReview() {
        // Submits only when the controller has a review marked as pending; onRetry submits without
        // that check.
        if (reviewController.isPending()) {
            reviewController.submit();
        }
    }

    @Override
    public void onHighlightFailed() {
        ratingsReviews.highlightFailedReviews();
    }

    @Override
    public void onRetry() {
        reviewController.submit();
    }

    @Override
    protected String getInfoPageLink() {
        // Returns null before the first bind. The stored link is used first, and a blank one falls
        // back to a link built from name and id when linkBuilder exists. Since bindCompany stores
        // "" when the company table has no row, that case reaches the builder.
        if (companyDetail == null) {
            return null;
        }
        String link = companyDetail.getInfoPageLink();
        if (StringHelper.isBlank(link) && linkBuilder != null) {
            link = linkBuilder.getCompanyLink(
                    companyDetail.getName(),
                    companyDetail.getSelvimexId()
            );
        }
        return link;
    }

    private void addIconViews(View view) {
        ViewGroup organizationContainer
                = (ViewGroup) view.findViewById(R.id.organization_icon_container);
        // Both icon controllers' views are attached here; their containers are only made visible
        // in bindOrganizationIcons when the record has that icon.
        organizationContainer.addView(organizationIconView.getView());

        ViewGroup customerContainer
                = (ViewGroup) view.findViewById(R.id.customer_icon_container);
        customerContainer.addView(customerIconView.getView());
    }

    private void addKliView(View view) {
        ViewGroup kliContainer = (ViewGroup) view.findViewById(R.id.kli_data_container);
        // The container is made visible later by bindKliEntries, and only when there are entries.
        kliContainer.addView(kliView.getView());
    }

    private void createReviewWidget(View view) {
        reviewController = new CompanyReviewController(searchContext, view, new CompanyDetailFragment$2(this));
    }

    private void initAdapters() {
        // Each controller is created once per fragment and registered through addController, and
        // its view is re-added into every new layout in onCreateView. The two icon controllers
        // differ only in the boolean they are built with, and kliView takes the search word and
        // search db id from the arguments.
        deepLinksView = new DeepLinksController(getActivity(), this);
        addController(deepLinksView);

        ratingsReviews = new ReviewsController(getActivity(), this);
        addController(ratingsReviews);

        organizationIconView = new OrganizationIconController(getActivity(), false);
        addController(organizationIconView);

        customerIconView = new OrganizationIconController(getActivity(), true);
        addController(customerIconView);

        kliView = new KliController(
                getActivity(),
                getArguments().getString("com.selvimex.core.android.detail.fragment.company_detail_search_word"),
                getArguments().getLong("com.selvimex.core.android.detail.fragment.company_detail_search_db_id"),
                getFragmentContainerId(),
                getPoiContainerId()
        );
        addController(kliView);

        companyInfoWidget = new OpeningHoursPanel(getActivity());
        addController(companyInfoWidget);
    }

    @Override
    protected void initAdapter() {
        // Builds the tracking controller that the click handlers call through panelController,
        // seeded with the log data for this record.
        CoreSearchLogData searchLogData = loadSearchLogData();
        CompanyLogData companyLogData = loadCompanyLogData();

        panelController = new DetailPageLogFragment(getActivity(), getRecordId(), searchLogData, companyLogData);
        addController(panelController);
    }

    /**
     * Returns null when there is no search id (0) or the query throws; the SQLException is logged
     * and not rethrown.
     */
    private CompanyLogData loadCompanyLogData() {
        CompanyLogData companyLogData = null;
        if (searchDbId != 0L) {
            try {
                companyLogData = queryHelper.getCompanyLogData(
                        searchDbId,
                        getRecordId()
                );
            } catch (SQLException e) {
                SelvimexLog.error(
                        TAG,
                        "Failed to get company log data"
                );
                e.printStackTrace();
            }
        }
        return companyLogData;
    }

    private CoreSearchLogData loadSearchLogData() {
        CoreSearchLogData searchLogData;
        // Never returns null: when there is no search id, when the query throws, or when it
        // returns null, a fresh CoreSearchLogData is built from the current search word and geo
        // area.
        if (searchDbId != 0L) {
            try {
                searchLogData = queryHelper.getCoreSearchLogDataFromSearchId(searchDbId);
            } catch (SQLException e) {
                SelvimexLog.error(
                        TAG,
                        "Failed to get search log data"
                );
                e.printStackTrace();
                searchLogData = createSearchLogData();
            }
        } else {
            searchLogData = createSearchLogData();
        }
        if (searchLogData == null) {
            searchLogData = createSearchLogData();
        }
        return searchLogData;
    }

    private CoreSearchLogData createSearchLogData() {
        CoreSearchLogData core = new CoreSearchLogData();
        core.setSearchWord(getSearchWord());
        core.setGeoSearchWord(getGeoArea());
        return core;
    }

    private void addRatingsView(View view) {
        ViewGroup ratings = (ViewGroup) view.findViewById(R.id.detailRatingsAndReviewsHolder);
        // The controller also gets the container itself, besides having its view added to it.
        ratingsReviews.setContainer(ratings);
        ratings.addView(
                ratingsReviews.getView()
        );
    }

    private void addDeepLinksView(View view) {
        ViewGroup deepLinksContainer
                = (ViewGroup) view.findViewById(R.id.deep_links_container);
        deepLinksView.inflateView(R.layout.company_detail_fragment_deep_links_layout);
        deepLinksContainer.addView(
                deepLinksView.getView()
        );
    }

    private void loadLogo(String mobileLogoUrl) {
        ImageView logo = (ImageView) rootView.findViewById(R.id.company_logo);
        // The logo stays invisible until the ImageLoadCallback given to Picasso handles the load;
        // the URL is recorded for openReviews even before the load finishes.
        logo.setVisibility(View.INVISIBLE);
        CoreApplication.getPicasso().load(mobileLogoUrl).into(logo, new ImageLoadCallback(logo));
        logoUrl = mobileLogoUrl;
    }

    /**
     * Reached when the cached record is marked as an error; it logs the record id and switches to
     * the retry view.
     */
    final void onInfoPageNotFound() {
        SelvimexLog.error(
                TAG,
                "Infopage search unsuccessful for examplecoID: " + getRecordId()
        );
        showRetryView();
    }

    /**
     * Does nothing while the realm is null or closed, for example between onStop and onStart, or
     * when the record is not cached yet.
     */
    final void refreshRealm() {
        if (realm == null || realm.isClosed()) {
            return;
        }
        CompanyDetailRealm company = realm.where(CompanyDetailRealm.class).equalTo("selvimexId", getRecordId()).findFirst();
        if (company != null) bindCompany(company);
    }

    /**
     * The first call after a view is created binds everything and sets fullyBound. Later calls,
     * triggered by bus events, only replace companyDetail and retry pending ratings or slideshow.
     * An error record shows the load error and leaves fullyBound false, so a later call can still
     * bind fully.
     */
    private void bindCompany(CompanyDetailRealm company) {
        // Assigned before the fullyBound check so that even a pending-only refresh works on the
        // latest record.
        this.companyDetail = company;

        if (fullyBound) {
            refreshPending();
            return;
        }
        if (companyDetail.isError()) {
            onInfoPageNotFound();
            return;
        }
        // From here on, later bindCompany calls only run refreshPending until onCreateView resets
        // the flag for a new view.
        this.fullyBound = true;
        ratingsReviews.setCompanyName(companyDetail.getName());
        reviewController.setCompanyId(companyDetail.getName());
        reviewController.setTitle(getRecordId());
        reviewController.setLogData(loadSearchLogData(), loadCompanyLogData());
        locations = companyDetail.getLocations();
        companyLocation = getPlainLocation(locations);
        routeLocation = getRouteLocation(locations);
        // Without a search id the page was not opened from a search result, so the plain company
        // location is set here; showLocationOnMap sets it again whenever there are locations.
        if (searchDbId == 0L) {
            setLocationIfValid(companyLocation, getRecordId());
        }

        setCompanyName(companyDetail.getName());
        List<AddressRealm> address = companyDetail.getAddresses();
        // Only the first address is shown; its city line is StringHelper.joinNonBlank of post code
        // and post area.
        if (!address.isEmpty()) {
            AddressRealm domainAddress = address.get(0);
            setAddressStreet(domainAddress.getStreetAddress());
            setAddressCity(
                    StringHelper.joinNonBlank(domainAddress.getPostCode(), domainAddress.getPostArea())
            );
        }
        // The description text is preferred over the company text, it is rendered as HTML, and its
        // widget stays hidden when both are blank.
        String companyDescription = companyDetail.getCompanyDescriptionText();
        if (StringUtils.isBlank(companyDescription)) {
            companyDescription = companyDetail.getCompanyText();
        }
        if (!StringUtils.isBlank(companyDescription)) {
            TextView descriptionTextView =
                    (TextView) rootView.findViewById(R.id.detailDescriptionTextView);
            descriptionTextView.setText(Html.fromHtml(companyDescription));
            rootView.findViewById(R.id.detailDescriptionWidget).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.detailDescriptionTextView).setVisibility(View.VISIBLE);
        }
        // Both runnables go through runWhenReady, so they may run later than the synchronous binds
        // below.
        runWhenReady(updateRunnable);
        postInfoPageUpdate();
        // With no locations at all, neither the map pin nor the current-location target is set.
        if (!locations.isEmpty()) {
            showLocationOnMap();
            openDirections();
        }
        // companyDetail is realm-managed, so the link write has to happen inside a realm
        // transaction. loadInfoPageLink returns "" when the company table has no row or the query
        // fails.
        realm.beginTransaction();
        String infoPageLink = loadInfoPageLink(companyDetail.getSelvimexId());
        companyDetail.setInfoPageLink(infoPageLink);
        realm.commitTransaction();
        bindPhoneNumbers();
        onDetailsPopulated();
        bindEmail();
        bindWebsite();
        bindPartners();
        bindFacebook();
        bindTwitter();
        bindPdf();
        bindLogo();
        bindSlideshow();
        companyInfoWidget.bindOpeningHours(companyDetail, rootView);
        bindZomatoRating();
        bindVideo();
        bindKliEntries();
        // Content is made visible only after every part is bound.
        setContentVisible(true);
    }

    /**
     * The block is shown only when the record has a rating. A tap opens its URL, and the vote
     * count is formatted into R.string.rating_user_votes with Locale.US.
     */
    private void bindZomatoRating() {
        final PartnerRatingRealm zomatoRating = companyDetail.getZomatoRating();
        if (zomatoRating != null) {
            View zomatoRatingAndReviewsHolder =
                    rootView.findViewById(R.id.zomato_rating_block);
            zomatoRatingAndReviewsHolder.setVisibility(View.VISIBLE);
            final Uri zomatoURI = Uri.parse(zomatoRating.getUrl());
            zomatoRatingAndReviewsHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUri(zomatoURI);
                }
            });
            TextView zomatoRatingTv = (TextView) rootView.findViewById(R.id.zomato_rating_text);
            zomatoRatingTv.setText(String.valueOf(zomatoRating.getRating()));
            TextView zomatoRatingReviewsTv
                    = (TextView) rootView.findViewById(R.id.zomato_rating_number_of_reviews_text);
            zomatoRatingReviewsTv.setText(
                    String.format(
                            Locale.US,
                            getActivity().getString(R.string.rating_user_votes),
                            zomatoRating.getUserVotes()
                    )
            );
        }
    }

    /**
     * Ratings are bound at most once per pending flag because the flag is cleared. The slideshow
     * is rebuilt with a new adapter on every call while slideshowPending stays true.
     */
    private void refreshPending() {
        if (ratingsPending && hasRatingsBlock(settings.getAppSettings())) {
            bindRatingsBlock();
            bindSearchLog();
            loadReviews();
            ratingsPending = false;
        }
        if (slideshowPending) {
            bindSlideshow();
        }
    }

    /**
     * Reads the info page link from the company table by id; returns "" when the row is missing or
     * the query throws.
     */
    private String loadInfoPageLink(String objectId) {
        try {
            Company c = databaseHelper.getCompanyDao().queryForId(objectId);
            if (c != null) {
                return  c.getInfoPageLink();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the first location that Location.isRouteLocation accepts, or null. For locations
     * [route A, plain B], this gives A and getPlainLocation gives B.
     */
    private Location getRouteLocation(List<LocationRealm> locations) {
        for (LocationRealm location : locations) {
            if (com.selvimex.core.android.searchapi.generic.model.detail.Location.isRouteLocation(location)) {
                return com.selvimex.core.android.searchapi.generic.model.detail.Location.wrapGenericLocationToAndroidLocation(location);
            }
        }
        return null;
    }

    /**
     * Returns the first location that is not a route location, or null when the list is empty or
     * holds only route locations.
     */
    private Location getPlainLocation(List<LocationRealm> locations) {
        for (LocationRealm location : locations) {
            if (!com.selvimex.core.android.searchapi.generic.model.detail.Location.isRouteLocation(location)) {
                return com.selvimex.core.android.searchapi.generic.model.detail.Location.wrapGenericLocationToAndroidLocation(location);
            }
        }
        return null;
    }

    /**
     * Passes a new location that carries only latitude and longitude, built by
     * LocationUtils.createLocation, rather than companyLocation itself.
     */
    private void showLocationOnMap() {
        Location poiLocation = companyLocation;
        if (poiLocation != null) {
            setLocationIfValid(
                    LocationUtils.createLocation(
                            poiLocation.getLatitude(),
                            poiLocation.getLongitude()
                    ),
                    getRecordId()
            );
        }
    }

    /**
     * The remote request runs on the io scheduler and is observed on the main thread. zipWith
     * pairs each remote emission with one from the cached reviews observable, and selectReviews
     * merges each pair. Failures go to ErrorAction instead of the list update.
     */
    final void loadReviews() {
        ReviewService.getCompanyReviews(
                getRecordId(),
                0,
                2
        )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .zipWith(
                        RealmProvider.getReviews(getRecordId()),
                        CompanyDetailFragment::selectReviews
                )
                .subscribe(
                        ListUpdateAction.create(this),
                        ErrorAction.getInstance()
                );
    }

    /**
     * Passes the cached list first and the remote list second to ReviewUtils.mergeReviews.
     */
    static List selectReviews(List remote, List cached) {
        return ReviewUtils.mergeReviews(
                cached,
                remote,
                3
        );
    }

    void updateReviewsView(List reviews) {
        ratingsReviews.setReviews(reviews);
    }

    static void logReviewError(Throwable e) {
        SelvimexLog.error(
                TAG,
                "Could not fetch reviews",
                e
        );
    }

    /**
     * The row is shown only for a non-blank URL; a tap logs through trackRoute and opens the URI
     * in a chooser.
     */
    protected void bindFacebook() {
        String url = companyDetail.getFacebookUrl();
        if (StringUtils.isNotBlank(url)) {
            RelativeLayout v = (RelativeLayout) rootView.findViewById(R.id.details_facebook);
            v.setVisibility(View.VISIBLE);
            final Uri facebookUri = Uri.parse(url);
            v.setOnClickListener(clicked -> onFacebookClicked(facebookUri, clicked));
            ((TextView) v.findViewById(R.id.item_main_text)).setText(getString(R.string.facebook));
            ((ImageView) v.findViewById(R.id.item_action_btn)).setImageResource(R.drawable.infopage_facebook);
        }
    }

    void onFacebookClicked(Uri facebookUrl, View v) {
        panelController.trackRoute();
        openUri(facebookUrl);
    }

    /**
     * A tap goes through onMailClicked, which wraps the Twitter URL with
     * PersonDetailFragment.createLinkIntent(0, url); no tracking call is made.
     */
    protected void bindTwitter() {
        final String twitterUrl = companyDetail.getTwitterUrl();
        if (!StringUtils.isBlank(twitterUrl)) {
            RelativeLayout v = (RelativeLayout) rootView.findViewById(R.id.details_twitter);
            v.setVisibility(View.VISIBLE);
            v.setOnClickListener(clicked -> onMailClicked(twitterUrl, clicked));
            ((TextView) v.findViewById(R.id.item_main_text)).setText(getString(R.string.details_view_twitter_link));
            ((ImageView) v.findViewById(R.id.item_action_btn)).setImageResource(R.drawable.comp_infopage_twitter);
        }
    }

    void onMailClicked(String email, View v) {
        Intent mailIntent = PersonDetailFragment.createLinkIntent(0, email);
        IntentLauncher.startIntent(getActivity(), mailIntent);
    }

    /**
     * Needs both a pdf object and a non-blank href. StringUtils.defaultString only replaces a null
     * label, so an empty label stays empty instead of using details_view_pdf_link.
     */
    protected void bindPdf() {
        if (companyDetail.getPdf() != null) {
            final String pdfUrl =
                    companyDetail.getPdf().getHref();
            if (!StringUtils.isBlank(pdfUrl)) {
                RelativeLayout v = (RelativeLayout) rootView.findViewById(R.id.details_pdf);
                v.setVisibility(View.VISIBLE);
                v.setOnClickListener(clicked -> onMailLinkClicked(pdfUrl, clicked));
                ((TextView) v.findViewById(R.id.item_main_text)).setText(
                        StringUtils.defaultString(
                                companyDetail.getPdf().getLabel(),
                                getString(R.string.details_view_pdf_link)
                        )
                );
                ((ImageView) v.findViewById(R.id.item_action_btn)).setImageResource(R.drawable.infopage_pdf);
            }
        }
    }

    void onMailLinkClicked(String email, View v) {
        Intent createLinkIntent = PersonDetailFragment.createLinkIntent(0, email);
        IntentLauncher.startIntent(getActivity(), createLinkIntent);
    }

    /**
     * Builds a one-item list from the homepage URL; the label may be blank and is passed as it is.
     */
    protected void bindWebsite() {
        String url = companyDetail.getHomepageUrl();
        String title = companyDetail.getHomepageLabel();
        if (StringUtils.isNotBlank(url)) {
            ItemData homepageLink =
                    DetailItemFactory.createWebItem(
                            url,
                            title,
                            this
                    );
            setupItemList(
                    R.id.mainWebsite,
                    R.id.websiteList,
                    Collections.singletonList(homepageLink)
            );
        }
    }

    protected void bindPhoneNumbers() {
        addPhoneItems(companyDetail.getPhoneNumbers());
    }

    /**
     * Entries are always handed to the controller, even when empty, but the container is only made
     * visible when there is at least one.
     */
    private void bindKliEntries() {
        List kliEntries = companyDetail.getKliEntries();
        kliView.showEntries(
                kliEntries,
                getRecordId(),
                companyDetail.getKliHeaderText()
        );
        if (!kliEntries.isEmpty()) {
            rootView.findViewById(R.id.kli_data_container).setVisibility(View.VISIBLE);
        }
    }

    /**
     * The click handler depends on the video URL and the thumbnail on its own URL, so a thumbnail
     * can appear without a click action and the reverse.
     */
    private void bindVideo() {
        final String videoUrl = companyDetail.getMobileVideoUrl();
        String videoThumbnail = companyDetail.getMobileVideoThumbnailUrl();
        if (!StringUtils.isBlank(videoUrl)) {
            ImageView videoView = (ImageView) rootView.findViewById(R.id.detailVideoViewThumbnail);
            videoView.setOnClickListener(
                    clicked -> onPdfClicked(videoUrl, clicked)
            );
        }

        if (!StringUtils.isBlank(videoThumbnail)) {
            loadVideoThumbnail(videoThumbnail);
        }
    }

    /**
     * Logs through trackFacebook, then opens the given URL string through the String overload of
     * openUrl.
     */
    void onPdfClicked(String pdfUrl, View v) {
        panelController.trackFacebook();
        openUrl(pdfUrl);
    }

    /**
     * Unlike openUrl(Uri), this overload does no tracking; it builds the intent from the raw
     * string and shows a chooser.
     */
    protected void openUrl(final String url) {
        Intent intent = CompanyDetailIntents.createStringIntent(url);
        IntentLauncher.startChooserIntent(getActivity(), intent);
    }

    /**
     * The callback gets the container, not the image view, so the container is what the callback
     * acts on after the load.
     */
    protected void loadVideoThumbnail(String mobileVideoThumbnailUrl) {
        View videoViewContainer = rootView.findViewById(R.id.detailVideoViewContainer);
        ImageView videoView = (ImageView) rootView.findViewById(R.id.detailVideoViewThumbnail);
        CoreApplication.getPicasso()
                .load(mobileVideoThumbnailUrl)
                .into(
                        videoView,
                        new ImageLoadCallback(videoViewContainer)
                );
    }

    @Override
    public void onDeepLinkClicked() {
        panelController.trackNavigation();
    }

    /**
     * && binds tighter than ||, so the middle test is (count > 0 and average > 0) or hasReviews.
     * With ratings visible and enabled: 5 ratings averaging 4.2 gives true, 0 ratings with cached
     * reviews gives true, and 5 ratings averaging 0 with no reviews gives false.
     */
    boolean hasRatingsBlock(final AppSettings settings) {
        return companyDetail != null
                && companyDetail.isRatingsVisible()
                && (companyDetail.getNumberOfRatings() > 0 && companyDetail.getAverageRating() > 0f || hasReviews)
                && settings.isEnableRatingsAndReview();
    }

    /**
     * Same as hasRatingsBlock without the count and review test; it decides whether ratings are
     * worth waiting for.
     */
    boolean canShowRatings(final AppSettings settings) {
        return companyDetail != null
                && companyDetail.isRatingsVisible()
                && settings.isEnableRatingsAndReview();
    }

    /**
     * An empty list leaves the gallery hidden; any non-empty list replaces the adapter with a new
     * one.
     */
    private void bindSlideshow() {
        List<SlideShowUrl> galleryUrls = collectSlideShowUrls();

        if (!galleryUrls.isEmpty()) {
            showSlideshow(galleryUrls);
        }
    }

    /**
     * Social hub images are added only when the countryCodeSocialHub string resource is non-blank.
     */
    private List<SlideShowUrl> collectSlideShowUrls() {
        List<SlideShowUrl> galleryUrls = new ArrayList<>();
        addMobileSlideshowUrls(galleryUrls);
        if (hasCountryCode()) {
            addSocialHubUrls(galleryUrls);
        }
        return galleryUrls;
    }

    private void addMobileSlideshowUrls(List<SlideShowUrl> galleryUrls) {
        for (LabeledLinkRealm slideshowImage : companyDetail.getMobileSlideshowImages()) {
            galleryUrls.add(new SlideShowUrl(slideshowImage.getHref()));
        }
    }

    private boolean hasCountryCode() {
        String countryCode = CoreApplication.getAppContext().getString(R.string.countryCodeSocialHub);
        return StringUtils.isNotBlank(countryCode);
    }

    // Fills the gallery with cached social hub images up to IMAGE_LIMIT entries in total.
    private void addSocialHubUrls(List<SlideShowUrl> galleryUrls) {
        // Example: 38 mobile images leave 2 slots; 40 or more return at once.
        int slidesRemaining = IMAGE_LIMIT - galleryUrls.size();
        if (slidesRemaining < 1) {
            return;
        }
        // The cached social hub response is looked up by ecoId equal to the record id; with no
        // cached response, nothing is added.
        SocialHubImageResponse company
                = realm.where(SocialHubImageResponse.class).equalTo("ecoId", getRecordId()).findFirst();
        if (company == null) {
            return;
        }
        RealmList<SocialData> socialData = company.getSocialData();
        if (socialData == null || socialData.isEmpty()) {
            return;
        }
        // Only the first social data category is used.
        SocialData imageCategory = socialData.get(0);
        for (RealmString realmString : imageCategory.getData()) {
            // Every slide from this category gets the first external id of the category, or null
            // when it has none.
            String ecoId = null;
            RealmList<RealmString> externalId = imageCategory.getExternalId();
            if (externalId != null && !externalId.isEmpty()) {
                ecoId = externalId.first().getVal();
            }
            galleryUrls.add(new SlideShowUrl(realmString.getVal(), ecoId, true));
            // Stops once the slots run out: with 2 slots, only the first two image values are
            // added.
            slidesRemaining--;
            if (slidesRemaining == 0) {
                break;
            }
        }
    }

    private void showSlideshow(List<SlideShowUrl> galleryUrls) {
        rootView.findViewById(R.id.detailGalleryView).setVisibility(View.VISIBLE);

        // The adapter gets only a weak reference to the listener; the galleryListener field keeps
        // it alive.
        galleryAdapter = new SlideShowPagerAdapter(
                getActivity(),
                galleryUrls,
                new WeakReference<SlideShowClickListener>(galleryListener)
        );

        ViewPager gallery = (ViewPager) rootView.findViewById(R.id.detailGallery);
        gallery.setAdapter(galleryAdapter);

        GalleryIndicator indicator = (GalleryIndicator) rootView.findViewById(R.id.galleryImageIndicator);
        indicator.setViewPager(gallery);
    }

    private void bindLogo() {
        String mobileLogoUrl = companyDetail.getMobileLogoUrl();
        if (StringUtils.isNotBlank(mobileLogoUrl)) {
            loadLogo(mobileLogoUrl);
        }
    }

    /**
     * Both controllers receive the organization icon settings. Each container is made visible only
     * when the record has that icon, so a missing icon leaves its container hidden.
     */
    final void bindOrganizationIcons() {
        ProductAttributeFileRealm organizationIcon = companyDetail.getOrganizationIcon();
        ProductAttributeFileRealm customerIcon = companyDetail.getCustomerIcon();
        if (organizationIcon != null) {
            organizationIconView.setSettings(settings.getInfoPage().getOrganizationIconSettings());
            organizationIconView.bindFile(organizationIcon);
            rootView.findViewById(R.id.organization_icon_container).setVisibility(View.VISIBLE);
        }

        if (customerIcon != null) {
            customerIconView.setSettings(settings.getInfoPage().getOrganizationIconSettings());
            customerIconView.bindFile(customerIcon);
            rootView.findViewById(R.id.customer_icon_container).setVisibility(View.VISIBLE);
        }
    }

    final void bindOjoj() {
        final com.selvimex.core.android.settings.model.OjojSettings ojojSettings = settings.getOjojSettings();
        // The link stays hidden unless the Ojoj settings enable it.
        if (ojojSettings.isOjojEnabled()) {
            TextView ojojLink = (TextView) rootView.findViewById(R.id.detailOjOjview);
            ojojLink.setOnClickListener(clicked -> onOjojClicked(ojojSettings, clicked));
            ojojLink.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Logs through trackVideo before opening the web view.
     */
    void onOjojClicked(OjojSettings ojojSettings, View v) {
        panelController.trackVideo();
        openOjojWebView(ojojSettings);
    }

    protected void openOjojWebView(OjojSettings ojojSettings) {
        String ojojUrl = buildOjojUrl(ojojSettings);

        SelvimexLog.debug(TAG, "ojoj url: " + ojojUrl);

        // The URL travels under the FullscreenWebviewActivity key, which OjojWebViewActivity
        // reads.
        Intent intent = new Intent(getActivity(), OjojWebViewActivity.class);
        intent.putExtra("com.selvimex.core.android.activity.FullscreenWebviewActivity.WEBVIEW_INTENT_URL_KEY", ojojUrl);
        startActivity(intent);
    }

    /**
     * Parameter names and fixed values come from the Ojoj settings. The subject fills
     * details_view_ojoj_mail_subject_base with the search word and the title, which falls back to
     * unknown_name. If two settings use the same parameter name, the later put overwrites the
     * earlier one.
     */
    private String buildOjojUrl(OjojSettings ojojSettings) {
        Map<String, String> params = new HashMap<String, String>();

        String title = StringUtils.isBlank(companyDetail.getName()) ?
                getResources().getString(R.string.unknown_name) :
                companyDetail.getName();

        OjojUrlSettings ojojUrlSettings = ojojSettings.getOjojUrlSettings();
        OjojParameterNames ojojParameterNames = ojojUrlSettings.getOjojParameterNames();
        OjojParameterValues ojojParameterValues = ojojUrlSettings.getOjojParameterValues();

        params.put(
                ojojParameterNames.getSubjectParameterName(),
                String.format(
                        getResources().getString(R.string.details_view_ojoj_mail_subject_base),
                        getSearchWord(),
                        title
                )
        );
        params.put(ojojParameterNames.getAdvertCodeParameterName(), getRecordId());
        params.put(ojojParameterNames.getSearchWordParameterName(), getSearchWord());
        params.put(
                ojojParameterNames.getRandomValueParameterName(),
                OjojWebViewActivity.handleBackStack()
        );
        params.put(
                ojojParameterNames.getFeedbackModeParameterName(),
                ojojParameterValues.getFeedbackModeParameterValue()
        );
        params.put(ojojParameterNames.getMailTypeParameterName(), ojojParameterValues.getMailTypeParameterName());
        params.put(ojojParameterNames.getLanguageParameterName(), getString(R.string.locale_language));

        // Uri.Builder.path replaces any path in the configured domain with the configured path.
        Uri.Builder url = Uri.parse(ojojUrlSettings.getDomain()).buildUpon();
        url.path(ojojUrlSettings.getPath());

        // HashMap iteration order is unspecified, so the order of query parameters in the URL is
        // not fixed.
        for (String key : params.keySet()) {
            url.appendQueryParameter(key, params.get(key));
        }
        return url.build().toString();
    }

    final void bindDeepLinksData() {
        List deepLinks = companyDetail.getDeepLinks();
        // When there are deep links, the description widget is made visible along with the deep
        // links container, even if the description itself is blank.
        if (!deepLinks.isEmpty()) {
            DeepLinksSettings deepLinksSettings = settings.getInfoPage().getDeepLinksSettings();
            deepLinksView.setSettings(deepLinksSettings);
            deepLinksView.setLinks(deepLinks);
            rootView.findViewById(R.id.deep_links_container).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.detailDescriptionWidget).setVisibility(View.VISIBLE);
        }
    }

    private void postInfoPageUpdate() {
        runWhenReady(this.infoPageRunnable);
    }

    /**
     * The count is passed both as the plural quantity and as the format argument, so the form of
     * details_reviews_number follows the number. A tap opens the reviews screen.
     */
    final void bindRatingsBlock() {
        View ratings = rootView.findViewById(R.id.ratings_block);
        ratings.setVisibility(View.VISIBLE);
        ratings.setOnClickListener(this::onRatingsBlockClicked);

        RatingBar ratingBar = (RatingBar) ratings.findViewById(R.id.search_result_rating_bar);
        TextView numRatings = (TextView) ratings.findViewById(R.id.search_result_number_of_ratings);

        ratingBar.setRating(companyDetail.getAverageRating());
        numRatings.setText(
                getResources().getQuantityString(
                        R.plurals.details_reviews_number,
                        companyDetail.getNumberOfRatings(),
                        companyDetail.getNumberOfRatings()
                )
        );
    }

    void onRatingsBlockClicked(View v) {
        openReviews();
    }

    protected void bindMoreReviewsButton() {
        TextView moreReviewsButton = (TextView) rootView.findViewById(R.id.companyDetailMoreReviewsButton);
        // The button needs the same test as the ratings block plus more than 3 ratings: 4 ratings
        // show it, 3 do not.
        if (hasRatingsBlock(settings.getAppSettings()) && companyDetail.getNumberOfRatings() > 3) {
            moreReviewsButton.setVisibility(View.VISIBLE);
            moreReviewsButton.setOnClickListener(this::onMoreReviewsClicked);
        }
    }

    void onMoreReviewsClicked(View v) {
        openReviews();
    }

    /**
     * logoUrl is null here when the company had no logo.
     */
    private void openReviews() {
        startActivity(
                ReviewsActivity.createIntent(
                        getActivity(),
                        companyDetail.getName(),
                        logoUrl,
                        getRecordId(),
                        companyDetail.getAverageRating()
                )
        );
    }

    private void openDirections() {
        // Only when LocationUtils.hasNonZeroCoordinates accepts companyLocation; a null or
        // rejected location leaves the current location unchanged.
        if (LocationUtils.hasNonZeroCoordinates(companyLocation)) {
            Location directionTo = new Location("SELVIMEX_API_PROVIDER");
            directionTo.setLatitude(companyLocation.getLatitude());
            directionTo.setLongitude(companyLocation.getLongitude());
            setCurrentLocation(directionTo);
        }
    }

    @Override
    public void startActivity2(Intent i) {
        // Logs through trackHomepage before launching the intent given by the caller.
        panelController.trackHomepage();
        IntentLauncher.startIntent(getActivity(), i);
    }

    @Override
    public void openUrl(Uri url) {
        // Partner links reach this through onPartnerClicked and are logged through
        // trackNavigation.
        panelController.trackNavigation();
        openUri(url);
    }

    /**
     * Shared by the Zomato, Facebook and partner handlers; it does no tracking itself.
     */
    void openUri(Uri uri) {
        Intent openBrowser = CompanyDetailIntents.createUriIntent(uri);
        IntentLauncher.startChooserIntent(getActivity(), openBrowser);
    }

    private void bindPartners() {
        List<PartnerRealm> partners = companyDetail.getPartners();
        List<View> custom = new ArrayList<View>();
        // A partner is skipped when its link is blank or DetailType.fromLabel does not know its
        // source label; the holder is filled only when at least one view was made.
        for (PartnerRealm partner : partners) {
            DetailType source = DetailType.fromLabel(partner.getSource());
            if (!StringUtils.isBlank(partner.getLink()) && source != null) {
                View linkView = CustomLinkViews.createLinkView(
                        getActivity(),
                        source.getHeaderRes(),
                        source.getIconRes()
                );
                final Uri uri = Uri.parse(partner.getLink());
                linkView.findViewById(R.id.detailCustomLinkWidget).setOnClickListener(clicked -> onPartnerClicked(uri, clicked));
                custom.add(linkView);
            }
        }
        if (!custom.isEmpty()) {
            LinearLayout customLinkHolder = (LinearLayout) rootView.findViewById(R.id.detailPartnerLinksHolder);
            CustomLinkViews.fillGroup(getActivity(), customLinkHolder, custom);
        }
    }

    void onPartnerClicked(Uri uri, View v) {
        openUrl(uri);
    }

    private void bindEmail() {
        String email = companyDetail.getEmail();
        if (StringUtils.isNotBlank(email)) {
            ItemData emailItem = DetailItemFactory.createEmailItem(
                    email,
                    this
            );
            setupItemList(
                    R.id.mainEmail,
                    R.id.emailList,
                    Arrays.asList(new ItemData[]{emailItem})
            );
        }
    }

    @Override
    protected Contact getContact() {
        // The fill steps below read companyDetail without a null check, so a company must have
        // been bound before this is called; only the name step checks for null.
        Contact contact = new Contact();
        contact.setId(getRecordId());
        if (companyDetail != null) {
            contact.setName(companyDetail.getName());
        }
        fillAddresses(contact);
        fillPhones(contact);
        fillEmail(contact);
        fillWebsite(contact);
        contact.setInfoPageLink(getInfoPageLink());
        return contact;
    }

    private void fillAddresses(Contact contact) {
        List<AddressRealm> addresses = companyDetail.getAddresses();
        if (!addresses.isEmpty()) {
            List<Address> newAddresses = new ArrayList<Address>();
            // Each address becomes a "work" Address built from street name, post area (passed
            // twice) and post code.
            for (AddressRealm p : addresses) {
                Address address = new Address(
                        null,
                        p.getStreetName(),
                        p.getPostArea(),
                        p.getPostArea(),
                        p.getPostCode(),
                        null,
                        "work"
                );
                newAddresses.add(address);
            }
            contact.setAddresses(newAddresses.toArray(new Address[newAddresses.size()]));
            // The first address gives the contact's address lines, using street name here rather
            // than the street address that bindCompany shows.
            AddressRealm address = companyDetail.getAddresses().first();
            String line1 = address.getStreetName();
            if (!StringUtils.isBlank(line1)) {
                contact.setAddressFirstLine(line1);
            }
            String line2 = StringHelper.joinNonBlank(address.getPostCode(), address.getPostArea());
            if (!StringUtils.isBlank(line2)) {
                contact.setAddressSecondLine(line2);
            }
        }
    }

    private void fillPhones(Contact contact) {
        List<? extends ContactDetail> phoneNumbers = companyDetail.getPhoneNumbers();
        if (!phoneNumbers.isEmpty()) {
            // The default number is the first one, formatted; if formatting throws
            // NumberParseException, the raw number is used instead.
            try {
                contact.setDefaultPhoneNumber(
                        PhoneUtils.formatNumber(
                                getActivity(),
                                phoneNumbers.get(0).getNumber(),
                                true
                        )
                );
            } catch (com.google.i18n.phonenumbers.NumberParseException e) {
                e.printStackTrace();
                SelvimexLog.error(
                        TAG,
                        "Exception during phone number formatting for new company contact."
                                + " Using unformatted number instead"
                );
                contact.setDefaultPhoneNumber(phoneNumbers.get(0).getNumber());
            }

            // All numbers are copied unformatted, with their types.
            List<PhoneNumber> contactPhoneNumbers = new ArrayList<PhoneNumber>();
            for (ContactDetail phoneNumber : phoneNumbers) {
                PhoneNumber tempContactPhone = new PhoneNumber(
                        phoneNumber.getNumber(),
                        phoneNumber.getType()
                );
                contactPhoneNumbers.add(tempContactPhone);
            }
            contact.setPhone(contactPhoneNumbers);
        }
    }

    private void fillEmail(Contact contact) {
        String email = companyDetail.getEmail();
        // A one-element email array is always set, even when the email is null or blank.
        Email tempContactEmail = new Email(email, "work");
        contact.setEmail(new Email[]{tempContactEmail});
    }

    private void fillWebsite(Contact contact) {
        String website = companyDetail.getHomepageUrl();
        Website tempWebsite = new Website();
        tempWebsite.setType("work");
        URL websiteUrl;
        try {
            // A value without a scheme, or a null homepage, throws MalformedURLException, so the
            // contact gets no website.
            websiteUrl = new URL(website);
            tempWebsite.setUrl(websiteUrl);
        } catch (MalformedURLException e) {
            SelvimexLog.error(
                    TAG,
                    "Could not create URL: " + e.getMessage()
            );
        }
        if (tempWebsite.getUrl() != null) {
            contact.setWebsites(new Website[]{tempWebsite});
        }
    }

    @Override
    protected void prepareForCall() {
        panelController.trackProfileView();
    }

    @Override
    protected boolean shouldRemeasure() {
        return true;
    }

    @Override
    protected String getBroadcastAction() {
        return FRAGMENT_TAG;
    }

    @Override
    protected CoreSearchResult.DisplayType getDisplayType() {
        return CoreSearchResult.DisplayType.YP;
    }

    @Override
    protected PoiLabel getPoiLabel() {
        // Falls back to unknown_name for a blank name; it reads companyDetail, so it needs a bound
        // company.
        String label = StringUtils.isBlank(companyDetail.getName()) ?
                getResources().getString(R.string.unknown_name) :
                companyDetail.getName();
        return new PoiLabel(label);
    }

    @Override
    protected String getRouteTitle() {
        // With no addresses, joinAddress receives only the name, so the title is the name or
        // unknown_name.
        if (companyDetail.getAddresses().isEmpty()) {
            return joinAddress("", "", companyDetail.getName());
        }
        return formatAddress(
                companyDetail.getAddresses().first(),
                companyDetail.getName()
        );
    }

    /**
     * Each property that throws MissingAPIPropertyException stays "", so partial data still gives
     * a title.
     */
    public static String formatAddress(Company company) {
        String postCodeAndTown = "";
        String streetName = "";
        String name = "";

        try {
            postCodeAndTown = company.getPostcodeAndArea();
        } catch (MissingAPIPropertyException e) {
            e.printStackTrace();
        }

        try {
            streetName = company.getStreetName();
        } catch (MissingAPIPropertyException e) {
            e.printStackTrace();
        }

        try {
            name = company.getCompanyInfoAsString();
        } catch (MissingAPIPropertyException e) {
            e.printStackTrace();
        }

        return joinAddress(postCodeAndTown, streetName, name);
    }

    public static String formatAddress(AddressRealm address, String name) {
        String postCodeAndTown = StringHelper.joinNonBlank(
                address.getPostCode(),
                address.getPostArea()
        );
        return joinAddress(
                postCodeAndTown,
                address.getStreetName(),
                name
        );
    }

    /**
     * The street comes first and postCodeAndTown is appended through StringHelper.joinWithComma
     * when non-blank. The name is used only when both are blank, and unknown_name when the name is
     * blank too.
     */
    public static String joinAddress(String postCodeAndTown, String streetName, String name) {
        String address = StringHelper.isBlank(streetName) ? "" : streetName;
        Resources resources = CoreApplication.getAppContext().getResources();

        if (!StringHelper.isBlank(postCodeAndTown)) {
            address = StringHelper.joinWithComma(
                    address,
                    postCodeAndTown
            );
        }

        if (StringHelper.isBlank(address)) {
            return StringHelper.isBlank(name) ? resources.getString(R.string.unknown_name) : name;
        }
        return address;
    }

    @Override
    protected Location getNavigationLocation() throws MissingAPIPropertyException {
        // Uses the route location, not the plain one; a null location or one rejected by
        // hasNonZeroCoordinates throws MissingAPIPropertyException.
        Location directionTo = new Location("SELVIMEX_API_PROVIDER");
        if (!LocationUtils.hasNonZeroCoordinates(routeLocation)) {
            throw new MissingAPIPropertyException("Invalid coordinates");
        }
        directionTo.setLatitude(routeLocation.getLatitude());
        directionTo.setLongitude(routeLocation.getLongitude());
        return directionTo;
    }

    /**
     * The company's name, or "" before the company is bound.
     */
    @Override
    protected String getDetailTitle() {
        return companyDetail != null ? companyDetail.getName() : "";
    }

    @Override
    protected boolean isPanelVisible() {
        return isVisible();
    }

    @Override
    public void setupViews() {
    }

    @Override
    public void setupListeners() {
    }

    @Override
    protected String getPoiGroup() {
        // Read from the arguments set by newInstance; gives null when none was stored.
        return getArguments().getString("com.selvimex.core.android.detail.fragment.DetailFragmentBase.POI_GROUP_KEY");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.detail_fragment_layout;
    }

    private void subscribeToCompany() {
        // Subscribed once per fragment in onCreate, on the main thread, so hasReviews tracks the
        // cached reviews across views.
        RealmProvider.getReviews(getRecordId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReviewsLoaded);
    }

    void onReviewsLoaded(List reviews) {
        // When cached reviews exist, a ReviewRemovedEvent for this record is posted on the bus.
        hasReviews = !reviews.isEmpty();
        if (hasReviews) {
            CoreApplication.getEventBus().post(new ReviewRemovedEvent(getRecordId()));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the controller's pending flag so a review that was started survives recreation.
        boolean pending = reviewController.isPending();
        outState.putBoolean(IS_WRITE_BUTTON_CLICKED, pending);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Without saved state the controller keeps its own pending value.
        if (savedInstanceState != null) {
            reviewController.setPending(savedInstanceState.getBoolean(IS_WRITE_BUTTON_CLICKED, false));
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with onCreateView: the bus listener is unregistered and rootView is dropped, while
        // the controllers live on for the next view.
        super.onDestroyView();
        rootView = null;
        CoreApplication.getEventBus().unregister(busListener);
    }

    @Override
    public View getRootView() {
        return rootView;
    }
}
