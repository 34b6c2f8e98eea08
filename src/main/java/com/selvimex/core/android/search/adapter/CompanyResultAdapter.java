/*
 * Binds company search results from a database cursor into list rows, with banner ads placed at
 * fixed positions among them. Each row gets one of four view types: a base row, a row with a
 * search-and-category or product ad, a row with an offer gallery, or a banner. The constructor
 * wires four binders: one for the company's own data and one each for the two ad kinds and offers.
 * It also wires listeners that record clicks through the shared tracker before acting. newView
 * inflates the stub that matches the row type, and bindCompanyView fills the row, falling from one
 * ad kind to the next when data is missing. getItemViewType must agree with newView so that reused
 * rows already hold the right stub.
 */
package com.selvimex.core.android.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.callbacks.ResultListener;
import com.selvimex.core.android.debug.PerfTimer;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailIntents;
import com.selvimex.core.android.download.DownloadManager;
import com.selvimex.core.android.intent.IntentLauncher;
import com.selvimex.core.android.search.tracking.SearchLogTracker;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.company.EbusinessAd;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchBannerAd;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAd;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.NDriveUtils;
import com.selvimex.core.android.util.PhoneUtils;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class CompanyResultAdapter extends BannerSearchResultAdapter {

    /**
     * Tag for every log and timing call in this adapter.
     */
    private static final String LOG_TAG = "CORE_SEARCH_RESULT_LIST_COMPANY_ADAPTER";

    /**
     * View type values. They must stay in the range 0 to getViewTypeCount() minus 1.
     */
    private static final int BASE_ROW = 0;
    private static final int AD_ROW = 1;
    private static final int OFFER_ROW = 2;
    private static final int BANNER_AD_ROW = 3;

    /**
     * Reused at click time, by the listeners built in the constructor and by the per-row ad
     * checks.
     */
    private final CoreSearchQueryHelper queryHelper;

    private CompanyResultMapper<Object> companyBinder;
    private SearchAndCategoryAdMapper productBinder;
    private ProductAdMapper adBinder;
    private OfferAdAdapter offerBinder;

    /**
     * Receives route and rating events forwarded by the listener from createLogListener.
     */
    ResultListener clickListener2;

    /**
     * Shared by both listener kinds. It is read only when an event fires, so setting it last in
     * the constructor is enough.
     */
    SearchLogTracker tracker;

    /**
     * A single pool shared by the horizontal offer galleries of all offer rows, so their item
     * views can be reused across rows.
     */
    private RecyclerView.RecycledViewPool recycledPool = new RecyclerView.RecycledViewPool();
    final long searchId;

    public CompanyResultAdapter(final Context context, int callButtonWidth, int callButtonHeight,
                                final Cursor cursor,
                                final CoreSearchQueryHelper queryHelper,
                                long searchId,
                                final boolean notSmallScreen,
                                final CoreSearchDatabaseHelper databaseHelper,
                                final DownloadManager<Object, Bitmap> imageLoader,
                                final ResultClickListener clickListener,
                                List<CoreSearchBannerAd> bannerAds,
                                final ResultListener clickListener2, BaseCompanyAdapter companies) throws SQLException {

        // The superclass receives the company query prepared for this searchId. Building that
        // query can throw SQLException, which is why the constructor declares it.
        super(context, callButtonWidth, callButtonHeight, cursor, queryHelper.getCompanyPreparedQuery(searchId), databaseHelper, IdResources.search_result_call_btn, clickListener);
        // location is the inherited value at construction time. Later changes reach the binder
        // through setLocation.
        this.companyBinder = new CompanyResultMapper<>(callButtonWidth, callButtonHeight, location, searchId, notSmallScreen, companies);
        // The listener reads clickListener2 and tracker only when an event fires, so assigning
        // those fields further down still works.
        this.companyBinder.setActionListener(createLogListener(queryHelper));

        productBinder = new SearchAndCategoryAdMapper(mContext, callButtonWidth, callButtonHeight, imageLoader, queryHelper, searchId);
        adBinder = new ProductAdMapper(mContext, callButtonWidth, callButtonHeight, imageLoader, queryHelper, searchId);
        offerBinder = new OfferAdAdapter(context, imageLoader, searchId);

        // One ad listener is shared by all three ad binders, so every ad click is logged the same
        // way.
        EbusinessAdListener adlistener = createAdClickListener(queryHelper);
        productBinder.setListener(adlistener);
        adBinder.setListener(adlistener);
        offerBinder.setListener(adlistener);

        this.clickListener2 = clickListener2;
        this.queryHelper = queryHelper;
        this.searchId = searchId;

        // Each banner ad is stored under its own position. A null or empty list leaves the
        // inherited map as it was.
        if (bannerAds != null && !bannerAds.isEmpty()) {
            SelvimexLog.info(LOG_TAG, "Search response has banner ads");

            for (final CoreSearchBannerAd bannerAd : bannerAds) {
                this.bannerAds.put(bannerAd.getPosition(), bannerAd);
            }
        }

        // The tracker is fixed to the YP display type for all events logged by this adapter.
        tracker = SearchLogTracker.forDisplayType(CoreSearchResult.DisplayType.YP);
    }

    @Override
    public void setShowFooter(boolean show) {
        // The footer flag only switches the company binder to its alternate layout.
        this.companyBinder.setUseAlternateLayout(show);
    }

    @Override
    public void setShowHeader(boolean show) {
        // The header flag only turns navigation on or off in the company binder.
        this.companyBinder.setNavigationEnabled(show);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor, Object item) {
        // The item must be a Company. Any other type fails the cast.
        Company company = (Company) item;
        this.bindCompanyView(view, context, cursor, company);
    }

    public void bindCompanyView(View view, Context context, Cursor cursor, Company company) {
        // The cursor position is read once and used as the key for every ad binder and for the
        // stored offer ad of this row.
        int dataPosition = cursor.getPosition();
        SelvimexLog.debug(LOG_TAG, "Showing company data for: " + company.getCompanyInfo());
        long start = System.nanoTime();

        CompanyLogData logData = null;
        // Log data is fetched only in compact mode. If fetching fails, logData stays null and the
        // binder gets null.
        if(compactMode) {
            try {
                logData = queryHelper.getCompanyLogData(searchId, company.getSelvimexId());
                PerfTimer.logTime(LOG_TAG, "Fetching companyLogData", start);
            } catch (SQLException | MissingAPIPropertyException e) {
                // Do nothing
            }
        }

        // The tag is the CompanyViewHolder set in newView, so only views made there can be bound.
        CompanyViewHolder views = (CompanyViewHolder) view.getTag();
        // The main details block is made visible on every bind, whatever state a reused row was
        // left in.
        view.findViewById(IdResources.search_result_main_details).setVisibility(View.VISIBLE);

        PerfTimer.logTime(LOG_TAG, "resetConvertedView function", start);

        SelvimexLog.debug(LOG_TAG, "bindView() called at cursor position %s", dataPosition);

        /*
         * Add standard information
         */
        long stepStart = System.nanoTime();
        // The company data is bound first, before any ad, on every row.
        companyBinder.bindCompany(mContext, company, logData, views,

                sessionId, highlightEnabled);
        PerfTimer.logTime(LOG_TAG, "Showing company standard data", stepStart);

        /*
         * Add a search and category ad, else a product ad, else the offers
         */
        try {
            // A MissingAPIPropertyException means "no such ad" and moves on to the next kind. For
            // example, if a company has no search-and-category ad but does have a product ad, the
            // first call throws, the product ad is bound, and offers are never tried.
            stepStart = System.nanoTime();
            productBinder.bindSearchAndCategoryAd(company, view, dataPosition, query, sessionId);
            PerfTimer.logTime(LOG_TAG, "Showing ads", stepStart);
            // Timing for the first ad attempt is logged on both the success path and the
            // missing-data path.
            PerfTimer.logAverageTime(LOG_TAG, "populating ad view", stepStart);
        } catch (MissingAPIPropertyException missingData) {
            SelvimexLog.info(LOG_TAG, missingData.getMessage());
            PerfTimer.logTime(LOG_TAG, "Showing ads", stepStart);
            PerfTimer.logAverageTime(LOG_TAG, "populating ad view", stepStart);
            try {
                stepStart = System.nanoTime();
                adBinder.bindProductAd(company, view, dataPosition, query, sessionId);
                PerfTimer.logTime(LOG_TAG, "Showing products", stepStart);
            } catch (MissingAPIPropertyException missingData2) {
                SelvimexLog.info(LOG_TAG, missingData2.getMessage());
                stepStart = System.nanoTime();
                try {
                    // badges is set only on rows that newView inflated as OFFER_ROW.
                    OfferAdViewHolder badges = views.badges;
                    offerBinder.bindOfferAds(company, badges, dataPosition);
                    // After the offers are bound, a null offer ad is recorded for this data
                    // position.
                    offerBinder.storeOfferAd(dataPosition, (OfferAd) null);
                    PerfTimer.logTime(LOG_TAG, "Showing offers", stepStart);
                } catch (MissingAPIPropertyException e) {
                    PerfTimer.logTime(LOG_TAG, "Showing offers", stepStart);
                    SelvimexLog.info(LOG_TAG, e.getMessage());
                } catch (SQLException e) {
                    PerfTimer.logTime(LOG_TAG, "Showing offers", stepStart);
                    SelvimexLog.warn(LOG_TAG, e.getMessage());

                }
            }
        }

        try {
            // A tap on the row's details opens the company, read again by its ID. A company without
            // an ID is logged and the rest of the row is still drawn.
            bindClickListener(views.detailsContainer, company.getId());
        } catch (MissingAPIPropertyException e) {
            SelvimexLog.error(LOG_TAG, "company has no ID");
            e.printStackTrace();
        }

        // Both the single and average timings cover the whole bind, measured from the first
        // timestamp.
        PerfTimer.logTime(LOG_TAG, "Whole cell drawing", start);
        PerfTimer.logAverageTime(LOG_TAG, "Whole cell drawing", start);
    }

    /**
     *
     * {@inheritDoc}
     *
     * Creates the row through the superclass and, for ad and offer rows,
     * inflates the matching ad stub.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View v = super.newView(context, cursor, parent);

        // The holder is stored as the view's tag, where bindCompanyView reads it back.
        CompanyViewHolder holder = CompanyViewHolder.create(v);
        v.setTag(holder);

        // The type is taken from the cursor's current row, the same rule getItemViewType uses. A
        // reused view of a given type therefore already carries the stub that type needs.
        int type = getRowViewType(cursor);

        if (isSearchAndCategoryType(type)) {
            long start = System.nanoTime();
            ViewStub customAdStub = (ViewStub) v.findViewById(IdResources.search_and_category_ad_stub);
            // A ViewStub can be inflated only once, so this happens here, when the view is
            // created, and never on bind.
            customAdStub.inflate();
            PerfTimer.logTime(LOG_TAG, "searchAndCategoryAdStub.inflate", start);
        } else if (isOfferType(type)){
            ViewStub customAdStub = (ViewStub) v.findViewById(IdResources.new_offer_ad_stub);
            View inflated = customAdStub.inflate();

            long start = System.nanoTime();
            OfferAdViewHolder holderBadge = OfferAdViewHolder.fromView(inflated);

            // Offer galleries scroll horizontally. Children are recycled on detach, so their views
            // return to the shared pool.
            LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

            llm.setRecycleChildrenOnDetach(true);
            holderBadge.galleryRecycler.setLayoutManager(llm);
            // Allows up to 30 spare gallery item views of type 0 in the shared pool. Calling this
            // again for each new offer row has no further effect.
            recycledPool.setMaxRecycledViews(0, 30);
            holderBadge.galleryRecycler.setRecycledViewPool(recycledPool);
            holder.badges = holderBadge;
            PerfTimer.logTime(LOG_TAG, "creating view holder", start);
        }

        // Called for every new row, whatever its type, once the holder is complete.
        companyBinder.dispatchViewBound(holder);
        return v;
    }

    private int getRowViewType(Cursor cursor) {
        // Check if the cursor is in a position outside of the data set.
        if (cursor.isAfterLast()) {
            return BASE_ROW;
        }

        String id = cursor.getString(cursor.getColumnIndex("id"));
        // Ads are checked before offers, so a company with both an ad and offers becomes an
        // AD_ROW. Each call can make two database queries.
        if (hasSearchAndCategoryAd(id) || hasProductAd(id)) {
            return AD_ROW;
        }

        // Offers are used only when neither ad kind exists.
        if (hasOfferAds(cursor)) {
            return OFFER_ROW;
        }

        return BASE_ROW;
    }

    @Override
    public int getItemViewType(int position) {
        // Banner positions short-circuit before the cursor is read. Other positions are converted
        // by toDataPosition, and the item found there is read as a cursor row.
        return isBannerPosition(position) ? BANNER_AD_ROW : getRowViewType((Cursor) getItem(toDataPosition(position)));
    }

    @Override
    public int getViewTypeCount() {
        // Matches the four row constants, 0 through 3.
        return 4;
    }

    /**
     * Reloads the company by ID and refreshes its offer ads for the given container. Database
     * errors are logged, and missing offer data is skipped.
     */
    public void attachCompanyById(int detailsContainer, String companyId) {
        try {
            Company company = databaseHelper.getCompanyDao().queryForId(companyId);
            offerBinder.refreshOfferAds(detailsContainer, company);

        } catch (SQLException e) {
            SelvimexLog.error(LOG_TAG, e.getMessage());
        } catch (MissingAPIPropertyException e) {
            // Company without offer data, nothing to refresh
        }
    }


    private boolean hasOfferAds(Cursor cursor) {
        // Reads the offerAds column as a count. Zero or less means no offers.
        return cursor.getInt(cursor.getColumnIndex("offerAds")) > 0;
    }

    /**
     * Checks if the company has a product ad for the current search.
     */
    private boolean hasProductAd(String id) {
        try {
            // Any exception from the lookup counts as no product ad, so the row falls back to a
            // later type.
            return this.queryHelper.getProductAdForCompany(id, searchId) != null;

        } catch (Exception e) {
            // Treated as no product ad
        }
        return false;
    }

    /**
     * Checks if the company has a search and category specific ad.
     */
    private boolean hasSearchAndCategoryAd(String id) {
        try {

            // As with product ads, any failure here counts as no ad.
            return this.queryHelper.getSearchAndCategoryAdForCompany(id, searchId) != null;

        } catch (Exception e) {
            // Treated as no search and category ad
        }
        return false;
    }

    /**
     * AD_ROW covers both ad kinds, and both use the search-and-category stub.
     */
    private boolean isSearchAndCategoryType(final int type) {
        return type == AD_ROW;
    }

    private boolean isOfferType(final int type) {
        return type == OFFER_ROW;
    }

    @Override
    protected Dao<Company, String> getDao() throws SQLException {
        return databaseHelper.getCompanyDao();
    }

    private SearchResultActionListener createLogListener(final CoreSearchQueryHelper queryHelper) {
        return new SearchResultActionListener() {
            @Override
            public void onRouteRequested(final int rating, final int starSize, final Location target, final String url) {
                // The route request is forwarded unchanged to clickListener2.onLocationFound.
                clickListener2.onLocationFound(rating, starSize, target, url);
            }

            @Override
            public void onRatingClicked(final String phoneNumber, final String companyName, final String rating, final float selvimexId) {
                // The rating click is forwarded unchanged to clickListener2.onRouteSelected.
                clickListener2.onRouteSelected(phoneNumber, companyName, rating, selvimexId);
            }

            @Override
            public void onWebsiteClicked(final String url, String selvimexId, long searchId) {
                // The click is logged first. Log failures are caught inside the helper, so the
                // action below still runs.
                logCompanyClick(selvimexId, searchId);
                // highlightEnabled chooses between simulateCall and callNumber for the given url.
                if (!highlightEnabled) {
                    PhoneUtils.callNumber(mContext, url);
                } else {
                    PhoneUtils.simulateCall(mContext, url);
                }
            }

            @Override
            public void onPhoneClicked(String url, String selvimexId, long searchId) {
                // A view is logged, then the URL is opened through a chooser built from a URI
                // intent.
                logCompanyView(selvimexId, searchId);
                Intent i = CompanyDetailIntents.createUriIntent(Uri.parse(url));
                IntentLauncher.startChooserIntent(mContext, i);
            }

            @Override
            public void onLocationSelected(final Location location, String selvimexId) {
                // A call is logged, then navigation starts to the location's latitude and
                // longitude.
                logCompanyCall(selvimexId);
                NDriveUtils.navigateTo(mContext, location.getLatitude(), location.getLongitude());
            }

            private void logCompanyClick(final String selvimexId, final long searchId) {
                try {
                    CoreSearchLogData logData = queryHelper.getCoreSearchLogDataFromSearchId(searchId);
                    CompanyLogData companyLogData = queryHelper.getCompanyLogData(searchId, selvimexId);

                    tracker.logClick(logData, companyLogData, selvimexId);
                } catch (SQLException e) {
                    SelvimexLog.error(LOG_TAG, "Failed to get log data for company.");
                    e.printStackTrace();
                }
            }

            private void logCompanyView(final String selvimexId, final long searchId) {
                try {
                    CoreSearchLogData logData = queryHelper.getCoreSearchLogDataFromSearchId(searchId);
                    CompanyLogData companyLogData = queryHelper.getCompanyLogData(searchId, selvimexId);

                    tracker.logView(logData, companyLogData, selvimexId);
                } catch (SQLException e) {
                    SelvimexLog.error(LOG_TAG, "Failed to get log data for company.");
                    e.printStackTrace();
                }
            }

            private void logCompanyCall(final String selvimexId) {
                try {
                    // Unlike the other helpers, this one gets a query helper from the context and
                    // uses the adapter's own searchId, because the event does not carry one.
                    CoreSearchQueryHelper companyQueryHelper = CoreSearchQueryHelper.getQueryHelper(mContext);
                    CoreSearchLogData logData = companyQueryHelper.getCoreSearchLogDataFromSearchId(searchId);
                    CompanyLogData companyLogData = companyQueryHelper.getCompanyLogData(searchId, selvimexId);

                    tracker.logCall(logData, companyLogData, selvimexId);
                } catch (SQLException e) {
                    SelvimexLog.error(LOG_TAG, "Failed to get log data for company.");
                    e.printStackTrace();
                }
            }
        };
    }

    protected EbusinessAdListener createAdClickListener(final CoreSearchQueryHelper queryHelper) {
        // Every ad click, whatever its kind, logs the ad type together with the search and company
        // log data. SQL errors are logged and otherwise ignored.
        return new EbusinessAdListener() {
            @Override
            public void onAdClicked(final String selvimexId, final long searchId, final EbusinessAd.AdType adType) {
                try {
                    CoreSearchLogData logData = queryHelper.getCoreSearchLogDataFromSearchId(searchId);
                    CompanyLogData companyLogData = queryHelper.getCompanyLogData(searchId, selvimexId);

                    tracker.logAdClick(adType, logData, companyLogData, selvimexId);
                } catch (SQLException e) {
                    SelvimexLog.error(LOG_TAG, "Failed to get log data for company.");
                    e.printStackTrace();
                }
            }
        };
    }

    @Override
    public void setLocation(final Location location) {
        // The superclass is updated first, then the company binder, so newly bound rows use the
        // new user location.
        super.setLocation(location);
        companyBinder.setUserLocation(location);
    }

    @Override
    protected int getLayoutResId() {
        // The row layout handed to the superclass when it creates rows.
        return LayoutIds.result_list_row_layout;
    }
}
