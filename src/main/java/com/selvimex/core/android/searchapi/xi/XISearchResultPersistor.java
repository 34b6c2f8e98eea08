/*
 * Writes a parsed search response into the local database through the ORM DAOs held by the
 * database helper. persist checks the response, finds its active section, loads or creates the
 * search result row, and hands off to the yellow-page, white-page or geo path. Each path first
 * writes the result row and its API meta data, then, inside a batch task, stores one mapping row
 * per listed feature plus the entity rows, and clamps and stores the banner ads. The result id is
 * then put in mId; the yellow-page path also writes search log data and posts the listing's
 * feature ids on the application event bus.
 */
package com.selvimex.core.android.searchapi.xi;

import android.content.Context;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.map.search.event.SocialHubIdsEvent;
import com.selvimex.core.android.orm.ObjectPersistor;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.company.Logo;
import com.selvimex.core.android.searchapi.generic.model.company.ProductAd;
import com.selvimex.core.android.searchapi.generic.model.person.Person;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.geoinfo.transform.GeoFeatureToPlaceTransformer;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchBannerAd;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultMapping;
import com.selvimex.core.android.searchapi.socialhub.retrofit.SocialHubIds;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.model.SearchAndCategoryAd;
import com.selvimex.core.android.searchapi.xi.search.model.SearchResponse;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.ApiMetaData;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.EmediateInfo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.Search;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.emediate.BannerInfo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Displ;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Geo;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Wp;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Yp;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.geo.GeoFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.wp.WpFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.YpFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Ads;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.CategoryAd;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.ProdAd;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.ads.SearchWordAd;
import com.selvimex.core.android.searchapi.xi.wrapper.CompanyModelFactory;
import com.selvimex.core.android.searchapi.xi.wrapper.PersonModelFactory;
import com.selvimex.core.android.searchapi.xi.wrapper.PhoneNumberModelFactory;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

public class XISearchResultPersistor
        extends ObjectPersistor<SearchResponse, CoreSearchDatabaseHelper> {
    /**
     * Log tag shared by every error and info message written here.
     */
    private static final String TAG = "CORE_XI_SEARCH_RESULT_PERSISTOR";
    /**
     * Query helper obtained from the context in the constructor; it serves lookups of existing
     * meta data, banner ads and search log data, and is closed in onPersistingCompleted.
     */
    private CoreSearchQueryHelper mQueryHelper;

    /**
     * The database helper goes to the base class, which exposes it as mDatabaseHelper; the query
     * helper is fetched separately from the context.
     */
    public XISearchResultPersistor(Context context, CoreSearchDatabaseHelper coreSearchDatabaseHelper) {
        super(coreSearchDatabaseHelper);
        mQueryHelper = CoreSearchQueryHelper.getQueryHelper(context);
    }

    @Override
    protected void persist(SearchResponse searchResponse) throws APINoHitsException, SQLException {
        Search search = searchResponse.getSearch();
        ApiMetaData apiMetaData = searchResponse.getApiMetaData();
        Displ displ = searchResponse.getDispl();
        // All three top-level parts must be present or the response is reported as having no hits;
        // displ is only checked here and not read further in this method.
        if (search == null || apiMetaData == null || displ == null) {
            throw new APINoHitsException("Search result has no search result tag");
        }
        ActiveSearchResult activeResult;
        try {
            // A MissingAPIPropertyException from extraction means the response has no usable
            // section, so it is reported as zero hits rather than passed on.
            activeResult = SearchResultExtractionUtils.getActiveSearchResult(searchResponse);
        }
        catch (MissingAPIPropertyException e) {
            throw new APINoHitsException("API returned 0 hits");
        }
        CoreSearchResult dbSearchResult;
        // In update mode the stored row is reloaded by the id held in mId, so later steps update
        // that row and keep its id instead of creating a second result.
        if (isUpdate()) {
            dbSearchResult = mDatabaseHelper.getCoreSearchResultDao().queryForId(mId.get());
        }
        else {
            dbSearchResult = new CoreSearchResult();
        }
        List<EmediateInfo> emediateInfoList = searchResponse.getEmediateInfo();
        // The flag is set before the row is written by the shared persist step, so it is saved
        // with the row. A response without banners leaves the flag as it was loaded.
        if (emediateInfoList != null && !emediateInfoList.isEmpty()) {
            dbSearchResult.setHasBanners(true);
        }
        try {
            // Checked in the order yellow, white, geo; if none matches, nothing is written and no
            // exception is raised.
            if (SearchResultExtractionUtils.isYpResult(searchResponse)) {
                persistYp(searchResponse, activeResult, dbSearchResult, emediateInfoList);
            }
            else if (SearchResultExtractionUtils.isWpResult(searchResponse)) {
                persistWp(searchResponse, activeResult, dbSearchResult, emediateInfoList);
            }
            else if (SearchResultExtractionUtils.isGeoResult(searchResponse)) {
                persistGeo(searchResponse, activeResult, dbSearchResult, emediateInfoList);
            }
        }
        catch (MissingAPIPropertyException e){
            throw new APINoHitsException("Fatal missing data in API response. Could be caused by missing meta data in API response.");
        }
    }

    /**
     * Builds one banner row per entry, tagged with the search id, then writes them in a batch;
     * storage errors are logged by message only and never reach the caller.
     */
    final void persistBannerAds( List<EmediateInfo> emediateInfo, long searchId) {
        SelvimexLog.info(TAG, "Persisting Banner Ads");
        if (emediateInfo != null && !emediateInfo.isEmpty()) {
            final List<CoreSearchBannerAd> dbBannerAdList = new ArrayList<>();
            for (EmediateInfo bannerInfo : emediateInfo) {
                CoreSearchBannerAd dbBannerAd = new CoreSearchBannerAd();
                dbBannerAd.setSearchId(searchId);
                BannerInfo bi = bannerInfo.getBannerInfo();
                // An entry without BannerInfo produces no row at all, so the stored count can be
                // smaller than the list size.
                if (bi != null) {
                    dbBannerAd.setPosition(bi.getPosition());
                    dbBannerAd.setBannerUrl(bi.getBannerUrl());
                    dbBannerAd.setCat(bannerInfo.getBannerInfo().getCat());
                    dbBannerAd.setContentUnit(bannerInfo.getBannerInfo().getCu());
                    dbBannerAd.setSearchWord(bannerInfo.getBannerInfo().getSw1());
                    // Markup is copied only when non-empty, leaving the content field unset for
                    // image-only banners.
                    if (StringUtils.isNotEmpty(bi.getBannerMarkup())) {
                        dbBannerAd.setBannerContent(bannerInfo.getBannerInfo().getBannerMarkup());
                    }
                    dbBannerAdList.add(dbBannerAd);
                }
            }

            try {
                // Callers already run this inside a batch task on another DAO, so this batch is
                // nested inside theirs.
                mDatabaseHelper.getCoreSearchBannerAdDao().callBatchTasks(
                        (Callable<Void>) () -> {

                            persistCoreSearchBanners(dbBannerAdList, searchId);

                            return null;
                        });
            } catch (Exception e) {
                SelvimexLog.error(TAG, e.getMessage());
            }


        }
    }

    /**
     * Writes the banners only when none are stored yet for this search id, so persisting the same
     * search again in update mode keeps the first set and does not add duplicates.
     */
    protected void persistCoreSearchBanners(List<CoreSearchBannerAd> banners, long id) throws SQLException {
        List<CoreSearchBannerAd> banner = mQueryHelper.getBannerAdsForSearchResultId(id);
        if (banner.isEmpty()) {
            for (CoreSearchBannerAd dbBannerAd : banners) {
                mDatabaseHelper.getCoreSearchBannerAdDao().createOrUpdate(dbBannerAd);
            }
        }
    }

    /**
     * Caps every banner position at the number of stored hits, changing the BannerInfo objects in
     * place; it must run before persistBannerAds copies the positions. Example: positions 3 and 12
     * with 5 hits become 3 and 5.
     */
    public void validateBannerPosition(int hitNumber, List<EmediateInfo> emediateInfo) {
        for (EmediateInfo bannerInfo : emediateInfo) {
            BannerInfo banner = bannerInfo.getBannerInfo();
            if (banner != null) {
                banner.setPosition(Math.min(banner.getPosition(), hitNumber));
            }
        }
    }

    @Override
    protected void onPersistingCompleted() {
        mQueryHelper.close();
    }

    /**
     * The result row and meta data are written first so dbSearchResult carries its id before the
     * mapping and banner rows that reference it are created.
     */
    private void persistGeo(SearchResponse searchResponse, final ActiveSearchResult<GeoFeature> activeResult, final CoreSearchResult dbSearchResult, List<EmediateInfo> emediateInfoList) throws MissingAPIPropertyException, SQLException {

        dbSearchResult.setDisplayType(CoreSearchResult.DisplayType.GEO);
        persist(searchResponse, activeResult, dbSearchResult);
        try {
            // Feature and banner writes share one batch task; any exception inside it is only
            // logged, so the id is still published below even when some rows failed.
            mDatabaseHelper.getPlaceDao().callBatchTasks(
                    (Callable<Void>) () -> {
                        int hits = persistPlaceFeatures(dbSearchResult, activeResult.getListing());

                        if (emediateInfoList != null && !emediateInfoList.isEmpty()) {
                            // The hit count from persistPlaceFeatures counts only features that
                            // got a mapping row, so banners are clamped to what was actually
                            // stored.
                            validateBannerPosition(hits, emediateInfoList);
                            persistBannerAds(emediateInfoList, dbSearchResult.getId());
                        }
                        return null;
                    });
        } catch (Exception e) {
            SelvimexLog.error(TAG, e.getMessage());
        }

        // Publishes the result id through mId for the caller and for later steps that read it.
        mId.set(dbSearchResult.getId());
    }

    /**
     * Same order as the geo path, using the person DAO for the batch and persistPersonFeatures for
     * the listing.
     */
    private void persistWp(SearchResponse searchResponse, final ActiveSearchResult activeResult, final CoreSearchResult dbSearchResult, List<EmediateInfo> emediateInfoList) throws MissingAPIPropertyException, SQLException {

        dbSearchResult.setDisplayType(CoreSearchResult.DisplayType.WP);
        persist(searchResponse, activeResult, dbSearchResult);
        try {
            mDatabaseHelper.getPersonDao().callBatchTasks(
                    (Callable<Void>) () -> {
                        int hits = persistPersonFeatures(dbSearchResult, activeResult.getListing());

                        if (emediateInfoList != null && !emediateInfoList.isEmpty()) {
                            validateBannerPosition(hits, emediateInfoList);
                            persistBannerAds(emediateInfoList, dbSearchResult.getId());
                        }
                        return null;
                    });
        } catch (Exception e) {
            SelvimexLog.error(TAG, e.getMessage());
        }

        mId.set(dbSearchResult.getId());

    }

    /**
     * Same order as the other paths, plus the search log row and the social hub event, which both
     * come after mId is set.
     */
    private void persistYp(SearchResponse searchResponse, final ActiveSearchResult activeResult, final CoreSearchResult dbSearchResult, List<EmediateInfo> emediateInfoList) throws MissingAPIPropertyException, SQLException {

        dbSearchResult.setDisplayType(CoreSearchResult.DisplayType.YP);
        persist(searchResponse, activeResult, dbSearchResult);

        try {
            mDatabaseHelper.getCompanyDao().callBatchTasks(

                    (Callable<Void>) () -> {
                        int hits = persistCompanyFeatures(dbSearchResult, activeResult.getListing());

                        if (emediateInfoList != null && !emediateInfoList.isEmpty()) {
                            validateBannerPosition(hits, emediateInfoList);
                            persistBannerAds(emediateInfoList, dbSearchResult.getId());
                        }
                        return null;
                    });
        } catch (Exception e) {
            SelvimexLog.error(TAG, e.getMessage());
        }
        mId.set(dbSearchResult.getId());
        // The active result is cast to Yp, which holds because this path is chosen only for
        // yellow-page results; persistSearchLogData reads mId, so this call must follow mId.set.
        persistSearchLogData((Yp) activeResult, searchResponse.getApiMetaData());
        makeSocialHubSearch(activeResult);
    }

    /**
     * Collects the ids of the listed companies and posts them in one SocialHubIdsEvent on the
     * application event bus; nothing is posted for an empty listing.
     */
    private void makeSocialHubSearch(final ActiveSearchResult activeResult) {
        List<YpFeature> listing = activeResult.getListing();
        if(!listing.isEmpty()){
            List<String> ids = new ArrayList<>();
            for (YpFeature feature : listing) {
                // Features without an id are left out, so the event can carry an empty id list if
                // no feature has one.
                if(StringUtils.isNotEmpty(feature.getId())){
                    ids.add(feature.getId());
                }
            }
            SocialHubIdsEvent event = new SocialHubIdsEvent(new SocialHubIds(ids));
            CoreApplication.getEventBus().post(event);
        }
    }

    /**
     * Shared first step of every path. It stores the active section's total hit count on the
     * result row, then updates or creates that row and loads or creates its meta data before
     * filling it.
     */
    private void persist(SearchResponse searchResponse, final ActiveSearchResult activeResult, final CoreSearchResult dbSearchResult) throws MissingAPIPropertyException, SQLException {
        dbSearchResult.setTotalNumberOfHitsInProximity(activeResult.getTotalHits());
        CoreSearchMetaData dbSearchMetaData;
        // An existing result is updated and its stored meta data reused; a new one is created,
        // giving it the id the meta data row then references.
        if (isUpdate()) {
            mDatabaseHelper.getCoreSearchResultDao().update(dbSearchResult);
            dbSearchMetaData = mQueryHelper.getMetaDataForSearchResult(dbSearchResult.getId());
        } else {
            mDatabaseHelper.getCoreSearchResultDao().create(dbSearchResult);
            dbSearchMetaData = new CoreSearchMetaData();
        }
        persistApiMetaData(dbSearchMetaData, dbSearchResult, searchResponse);
    }


    /**
     * Returns the hit count from the meta data field that matches the response type, checked in
     * the order yellow, white, geo, web shop; 0 when no type matches.
     */
    private int getNumberOfHits(SearchResponse searchResponse) {
        int totalHits = 0;
        if (SearchResultExtractionUtils.isYpResult(searchResponse)) {
            totalHits = searchResponse.getApiMetaData().getNumberOfYellowHits();
        } else if (SearchResultExtractionUtils.isWpResult(searchResponse)) {
            totalHits = searchResponse.getApiMetaData().getNumberOfWhiteHits();
        } else if (SearchResultExtractionUtils.isWpResult(searchResponse)) {
            totalHits = searchResponse.getApiMetaData().getNumberOfWhiteHits();
        } else if (SearchResultExtractionUtils.isGeoResult(searchResponse)) {
            totalHits = searchResponse.getApiMetaData().getNumberOfGeoHits();
        } else if (SearchResultExtractionUtils.isWebshopResult(searchResponse)){
            totalHits = searchResponse.getApiMetaData().getNumberOfWebShops();
        }
        return totalHits;
    }

    /**
     * One log row per company per search, linking both and copying the feature's ranking fields;
     * it is created for every stored hit, including companies already in the database.
     */
    private void persistCompanyLogData(CoreSearchResult parentSearch , Company dbCompany, YpFeature feature) throws SQLException {
        CompanyLogData coreSearchResultCompany = new CompanyLogData();
        coreSearchResultCompany.setCompany(dbCompany);
        coreSearchResultCompany.setSearchResult(parentSearch);
        coreSearchResultCompany.setBackEndPoints(feature.getBackEndPoints());
        coreSearchResultCompany.setOrder(feature.getOrder());
        coreSearchResultCompany.setRelevanceLevel(feature.getRelevanceLevel());
        coreSearchResultCompany.setExtractDate(feature.getExtractDate());
        mDatabaseHelper.getCompanyLogDataDao().create(coreSearchResultCompany);
    }

    /**
     * Fills the log row for the search whose id is in mId, so mId must already be set. An existing
     * row for that id is reused and createOrUpdate overwrites it, keeping one row per search.
     */
    private void persistSearchLogData(Yp activeSearchResult, ApiMetaData apiMetaData) throws MissingAPIPropertyException,SQLException {
        if (apiMetaData == null) {
            throw new MissingAPIPropertyException("no api meta data in response");
        }
        CoreSearchLogData coreSearchLogData = mQueryHelper.getCoreSearchLogDataFromSearchId(mId.get());
        if (coreSearchLogData == null) {
            coreSearchLogData = new CoreSearchLogData();
            coreSearchLogData.setSearchId(mId.get());
        }
        coreSearchLogData.setSearchType(activeSearchResult.getSearchType());
        coreSearchLogData.setSearchCategory(activeSearchResult.getSearchCategory());
        coreSearchLogData.setTotalHits(activeSearchResult.getTotalHits());
        coreSearchLogData.setSearchWord(apiMetaData.getSearchWord());
        coreSearchLogData.setGeoSearchWord(apiMetaData.getGeoSearchWord());
        // The raw district code is normalised before storing, see getDistrictCodeFromAPI.
        coreSearchLogData.setDistrictCode(getDistrictCodeFromAPI(activeSearchResult.getDistrictCode()));
        mDatabaseHelper.getCoreSearchLogDataDao().createOrUpdate(coreSearchLogData);
    }

    /**
     * Empty or missing codes become "", a code containing a semicolon becomes "M", anything else
     * is kept. Example: "0301;0302" gives "M", and "0301" stays "0301".
     */
    private String getDistrictCodeFromAPI(String districtCode) {
        return    StringHelper.isEmpty(districtCode) ?"" : districtCode.contains(";") ? "M" :districtCode ;
    }

    /**
     * Copies search words and per-index hit counts from the API meta data onto the meta row and
     * links it to the result; createOrUpdate serves both the new row and the reused row from
     * update mode.
     */
    private void persistApiMetaData(CoreSearchMetaData dbSearchMetaData, CoreSearchResult dbSearchResult, SearchResponse searchResponse) throws MissingAPIPropertyException, SQLException {
        ApiMetaData apiMetaData;
        if (searchResponse == null || searchResponse.getApiMetaData() == null) {
            throw new MissingAPIPropertyException("no api meta data in response");
        }
        apiMetaData = searchResponse.getApiMetaData();
        dbSearchMetaData.setSearchResult(dbSearchResult);
        dbSearchMetaData.setSearchWord(apiMetaData.getSearchWord());
        dbSearchMetaData.setSearchWordFull(apiMetaData.getSearchWordFull());
        dbSearchMetaData.setGeoSearchWord(apiMetaData.getGeoSearchWord());
        dbSearchMetaData.setNumberOfGeoHits(apiMetaData.getNumberOfGeoHits());
        dbSearchMetaData.setNumberOfWhiteHits(apiMetaData.getNumberOfWhiteHits());
        dbSearchMetaData.setNumberOfYellowHits(apiMetaData.getNumberOfYellowHits());
        dbSearchMetaData.setNumberOfWebShopHits(apiMetaData.getNumberOfWebShops());
        // The preferred index string is mapped to a display type, falling back to YP; see
        // getDisplayTypeFromIndex.
        dbSearchMetaData.setPreferredIndex(getDisplayTypeFromIndex(apiMetaData.getPreferredIndex()));
        mDatabaseHelper.getCoreSearchMetaDataDao().createOrUpdate(dbSearchMetaData);
    }

    /**
     * Stores one mapping row per valid feature and creates person and phone rows only for people
     * not yet stored. The returned count includes a feature once its mapping row is written, even
     * if the later person insert fails; features that throw are logged and not counted.
     */
    private int persistPersonFeatures( final CoreSearchResult parentSearch, List<WpFeature> listing) {
        int hits = 0;
        for (final WpFeature feature : listing) {
            try {
               Person dbPerson = new PersonModelFactory().createPersonFromXIFeature(feature);

                boolean personExist = false;
                final Person persistedPerson;
                // The lookup uses the id built by the factory, so a person already stored from an
                // earlier search is reused and its row is left unchanged.
                Person existingPerson = mDatabaseHelper.getPersonDao().queryForId(dbPerson.getId());
                if (existingPerson != null) {
                    personExist = true;
                    persistedPerson = existingPerson;
                }
                else {
                    persistedPerson = dbPerson;
                }
                // The mapping row is written whether or not the person is new, which ties a reused
                // person to this search too.
                CoreSearchResultMapping coreSearchResultPerson = new CoreSearchResultMapping(parentSearch, persistedPerson);
                mDatabaseHelper.getCoreSearchResultMappingDao().create(coreSearchResultPerson);

                if (!personExist) {

                    try {
                        mDatabaseHelper.getPhoneNumberDao().callBatchTasks(
                                (Callable<Void>) () -> {
                                    // Phone numbers are written before the person row, keyed by
                                    // the person's selvimex id. A failure is only printed, and the
                                    // person is still created.
                                    persistPhoneNumbers(PhoneNumberModelFactory.getAllPhoneNumbersFromFeature(feature), persistedPerson.getSelvimexId());
                                    return null;
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        mDatabaseHelper.getPersonDao().create(persistedPerson);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        SelvimexLog.error(TAG, "persistCompanyFeatures() could not persist company");
                    }
                }
                // Reached only after the mapping row exists, so a feature that threw earlier is
                // not counted.
                hits++;
            }
            catch (XIInvalidSearchResultException e) {
                SelvimexLog.error(TAG, "persistCompanyFeatures(): feature was invalid: " + e.getMessage() + ". skipping feature");
            }
            catch (SQLException e) {
                e.printStackTrace();
                SelvimexLog.error(TAG, "error while checking for existing company in database. " + e.getMessage());
            }
            catch (MissingAPIPropertyException e) {
                SelvimexLog.error(TAG, "attempted to persist company with no id. Did api return company with no ID?");
            }
        }
        return hits;
    }

    /**
     * Same flow as the person path without phone numbers: transform, look up by id, write the
     * mapping row, create the place only if new, and count each feature whose mapping row was
     * written.
     */
    final int persistPlaceFeatures(final CoreSearchResult parentSearch, List<GeoFeature> listing) {
        int hits = 0;
        for (GeoFeature feature : listing) {
            try {
                Place dbPlace = new GeoFeatureToPlaceTransformer().transform(feature);

                boolean placeExists = false;
                Place persistedPlace;
                // An existing place is reused as stored; the freshly transformed values are
                // dropped.
                Place existingPlace = mDatabaseHelper.getPlaceDao().queryForId(dbPlace.getId());
                if (existingPlace != null) {
                    persistedPlace = existingPlace;
                    placeExists = true;
                }
                else {
                    persistedPlace = dbPlace;
                }
                // The mapping row is written whether or not the place is new, so a reused place is
                // linked to this search as well.
                CoreSearchResultMapping coreSearchResultPlace = new CoreSearchResultMapping(parentSearch, persistedPlace);
                mDatabaseHelper.getCoreSearchResultMappingDao().create(coreSearchResultPlace);
                if (!placeExists) {
                    try {
                        mDatabaseHelper.getPlaceDao().create(persistedPlace);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        SelvimexLog.error(TAG, "persistPlaceFeatures() could not persist place");
                    }
                }
                hits++;
            }
            catch (XIInvalidSearchResultException e) {
                SelvimexLog.error(TAG, "persistPlaceFeatures(): feature was invalid: " + e.getMessage() + ". skipping feature");
            }
            catch (SQLException e) {
                e.printStackTrace();
                SelvimexLog.error(TAG, "error while checking for existing place in database. " + e.getMessage());
            }
            catch (MissingAPIPropertyException e) {
                SelvimexLog.error(TAG, "attempted to persist place with no id. Did api return company with no ID?");
            }
        }
        return hits;
    }

    /**
     * Per feature: require an id, reuse or build the company, attach at most one product ad and
     * one search or category ad, write the mapping and log rows, then create or update the
     * company. Ad failures do not skip the feature; failures in the id check, lookup, mapping or
     * log rows skip it without counting it.
     */
    private int persistCompanyFeatures(final CoreSearchResult parentSearch, final List<YpFeature> listing) {
        int hits = 0;
        for (YpFeature feature : listing) {
            try {

                String id = feature.getId();
                // Checked before the lookup, so a feature without an id is skipped through the
                // MissingAPIPropertyException handler below.
                if (StringHelper.isEmpty(id)) {
                    throw new MissingAPIPropertyException("missing id for feature");
                }
                Company existingCompany = mDatabaseHelper.getCompanyDao().queryForId(id);

                boolean companyExists = existingCompany != null;

                Company dbCompany;
                if (companyExists) {
                    dbCompany = existingCompany;
                }
                else {
                    // The factory runs only for new companies; an existing company keeps its
                    // stored fields and only its ad flags can change.
                    dbCompany = new CompanyModelFactory().createCompanyFromXIFeature(feature);

                }

                try {
                    // Only the first product ad of a feature is stored.
                    ProductAd dbProductAd = getProductAdFromFeature(feature);
                    if (dbProductAd != null) {
                        dbProductAd.setCompany(dbCompany);
                        dbProductAd.setSearchResult(parentSearch);
                        mDatabaseHelper.getProductAdDao().create(dbProductAd);
                        // The flag is set on the in-memory company, which is written later by
                        // create or update, so the flag reaches the database.
                        dbCompany.setHasProductAd(true);
                    }
                } catch (MissingAPIPropertyException e) {

                } catch (SQLException e) {
                    e.printStackTrace();
                    SelvimexLog.error(TAG, "persistCompanyFeatures() could not persist product ads");
                }

                try {
                    // A category ad takes priority over a search word ad; a feature with neither,
                    // or with an ad that fails the validity check, lands in the empty
                    // MissingAPIPropertyException handler and keeps no such ad.
                    SearchAndCategoryAd dbSearchAndCatAd = getSearchAndCategoryAdFromFeature(feature);
                    if (dbSearchAndCatAd!=null && SearchAndCategoryAd.isCategoryAdValid(dbSearchAndCatAd)) {
                        dbSearchAndCatAd.setCompany(dbCompany);
                        dbSearchAndCatAd.setSearchResult(parentSearch);
                        mDatabaseHelper.getSearchAndCategoryAdDao().create(dbSearchAndCatAd);
                        dbCompany.setHasSearchAndCategoryAd(true);
                    }
                } catch (MissingAPIPropertyException e) {

                } catch (SQLException e) {
                    e.printStackTrace();
                    SelvimexLog.error(TAG, "persistCompanyFeatures() could not persist search and category ads");
                }

                // The mapping row and the log row reference the company object before a new
                // company row is created below.
                CoreSearchResultMapping dbSearchResultCompany = new CoreSearchResultMapping(parentSearch, dbCompany);

                mDatabaseHelper.getCoreSearchResultMappingDao().create(dbSearchResultCompany);
                persistCompanyLogData(parentSearch,dbCompany,feature);
                // Logo, phone numbers and a new company row are written only for a company not yet
                // stored; a stored company row is updated so its ad flags are saved. Ads, the
                // mapping row and the log row above are written for every hit, including companies
                // already in the database.
                if (!companyExists) {
                    try {
                        // A company without a logo throws MissingAPIPropertyException here, which
                        // is ignored so the phone numbers and company row are still written.
                        Logo companyLogo = dbCompany.getLogo();
                        companyLogo.setCompany(dbCompany);
                        mDatabaseHelper.getLogoDao().create(companyLogo);
                    } catch (MissingAPIPropertyException e) {

                    } catch (SQLException e) {
                        SelvimexLog.error(TAG, "persistCompanyFeatures() could not persist company logo");
                    }

                    try {
                        mDatabaseHelper.getPhoneNumberDao().callBatchTasks(
                                (Callable<Void>) () -> {
                                    // Phone numbers are keyed by the company's selvimex id; errors
                                    // in this batch are only printed and do not stop the company
                                    // insert.
                                    persistPhoneNumbers(PhoneNumberModelFactory.getAllPhoneNumbersFromFeature(feature), dbCompany.getSelvimexId());
                                    return null;
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        mDatabaseHelper.getCompanyDao().create(dbCompany);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        SelvimexLog.error(TAG, "persistCompanyFeatures() could not persist company");
                    }
                }
                else {
                    try {
                        mDatabaseHelper.getCompanyDao().update(dbCompany);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        SelvimexLog.error(TAG, "persistCompanyFeatures() could not update company");
                    }
                }
                // Counted once the mapping and log rows are written, even if the logo, phone or
                // company write failed.
                hits++;
            }
            catch (XIInvalidSearchResultException e) {
                SelvimexLog.error(TAG, "persistCompanyFeatures(): feature was invalid: " + e.getMessage() + ". skipping feature");
            }
            catch (SQLException e) {
                e.printStackTrace();
                SelvimexLog.error(TAG, "error while checking for existing company in database. " + e.getMessage());
            }
            catch (MissingAPIPropertyException e) {
                SelvimexLog.error(TAG, "attempted to persist company with no id. Did api return company with no ID?");
            }
        }
        return hits;
    }

    /**
     * Every number is stamped with the owner's selvimex id. A number that fails to insert is logged,
     * and the rest are still written.
     */
    final void persistPhoneNumbers( final Collection<PhoneNumber> allPhones, final String selvimexId) {
        // Each PhoneNumber passed in is changed in place, since its selvimex id is set before
        // insert.
        for (PhoneNumber phoneNumber : allPhones) {
            try {
                phoneNumber.setSelvimexId(selvimexId);
                mDatabaseHelper.getPhoneNumberDao().create(phoneNumber);
            } catch (SQLException e) {
                SelvimexLog.error(TAG, "persistCompanyPhoneNumbers() could not persist company phonenumber");
            }
        }
    }


    /**
     * Picks the yellow, white or geo section in that order, each only when the response is of that
     * type, its meta data hit count is above zero and the section is present. With none chosen it
     * throws MissingAPIPropertyException; apiMetaData must be non-null, since it is read without a
     * check.
     */
    private ActiveSearchResult getActiveSearchResult(SearchResponse searchResponse) throws MissingAPIPropertyException {
        ActiveSearchResult activeResult = null;
        Search search = searchResponse.getSearch();
        Geo geo = search.getGeo();
        Wp wp = search.getWp();
        Yp yp = search.getYp();

        ApiMetaData apiMetaData = searchResponse.getApiMetaData();

        if (SearchResultExtractionUtils.isYpResult(searchResponse) && apiMetaData.getNumberOfYellowHits() > 0 && yp != null) {
            activeResult = yp;
        }
        else if (SearchResultExtractionUtils.isWpResult(searchResponse) && apiMetaData.getNumberOfWhiteHits() > 0 && wp != null) {
            activeResult = wp;
        }
        else if (SearchResultExtractionUtils.isGeoResult(searchResponse) && apiMetaData.getNumberOfGeoHits() > 0 && geo != null) {
            activeResult = geo;
        }

        if (activeResult == null) {
            throw new MissingAPIPropertyException("no active search result");
        }

        return activeResult;
    }

    /**
     * Matches the index string against the text of the WP and GEO constants; any other value maps
     * to YP.
     */
    private static CoreSearchResult.DisplayType getDisplayTypeFromIndex(String indexString) {
        CoreSearchResult.DisplayType indexEnum;
        if (StringHelper.isEqual(CoreSearchResult.DisplayType.WP.toString(), indexString)) {
            indexEnum = CoreSearchResult.DisplayType.WP;
        }
        else if (StringHelper.isEqual(CoreSearchResult.DisplayType.GEO.toString(), indexString)) {
            indexEnum = CoreSearchResult.DisplayType.GEO;
        }
        else {
            // Default to yp
            indexEnum = CoreSearchResult.DisplayType.YP;
        }
        return indexEnum;
    }

    /**
     * Returns 0 whenever the response has a displ part, otherwise the given default. Example:
     * default 12 with displ present gives 0, and without displ gives 12.
     */
    private static int getReturnedZoomFromIndex(int defaultReturnedZoom, SearchResponse searchResponse) {
        int returnedZoom = defaultReturnedZoom;
        if( searchResponse.getDispl() != null ){
            returnedZoom = 0;
        }
        return returnedZoom;
    }

    /**
     * Wraps only the first entry of the product ad array; returns null when the feature has no ads
     * or the array is empty, and never throws for a missing array.
     */
    private static ProductAd getProductAdFromFeature(final YpFeature feature) throws MissingAPIPropertyException {
        Ads ads = feature.getAds();
        ProductAd dbProductAd = null;
        if (ads != null) {
            ProdAd[] productAds = ads.getProdAds();
            if (ArrayUtils.isNotEmpty(productAds)) {
                dbProductAd = ProductAd.wrap(productAds[0]);
            }
        }
        return dbProductAd;
    }

    /**
     * Chooses the first category ad, or, when there are no category ads, the first search word ad.
     */
    private static SearchAndCategoryAd getSearchAndCategoryAdFromFeature(final YpFeature feature) throws MissingAPIPropertyException {
        Ads ads = feature.getAds();
        SearchAndCategoryAd dbSearchAndCatAd = null;
        if (ads != null) {
            CategoryAd[] categoryAds = ads.getCategoryAds();

            //make sure that categoryAds array is not null or empty
            if (ArrayUtils.isNotEmpty(categoryAds)) {
                dbSearchAndCatAd = SearchAndCategoryAd.wrap(categoryAds[0]);
            }
            else {
                SearchWordAd[] searchwordAds = ads.getSearchWordAds();
                if (ArrayUtils.isNotEmpty(searchwordAds)) {
                    dbSearchAndCatAd = SearchAndCategoryAd.wrap(searchwordAds[0]);
                }
            }
        }
        // The chosen ad, which is still null when the feature had neither kind, goes through
        // isCategoryAdValid; a rejected ad raises MissingAPIPropertyException, which
        // persistCompanyFeatures treats as no ad.
        if (!SearchAndCategoryAd.isCategoryAdValid(dbSearchAndCatAd)) {
            throw new MissingAPIPropertyException("no search word ad or category ad in feature");
        }
        return dbSearchAndCatAd;
    }
}
