/*
 * Reads and deletes stored search results with ORMLite: companies, persons and places tied to a
 * search result id through mapping rows, plus their ads, phone numbers, logos, offer ads, banner
 * ads, log data and metadata. One shared instance is handed out by getQueryHelper and released by
 * close, and a static usage counter decides when the database helper is closed. Most statements
 * are prepared once, kept in fields and re-run after new values are written into their argument
 * holders. Distance-sorted queries are rebuilt on each call because the location is written into
 * their SQL. Deletion starts at a search result and works down to its dependent rows, removing the
 * mapping rows only after the entities found through them.
 */
package com.selvimex.core.android.searchapi.orm;

import android.content.Context;
import android.location.Location;

import com.selvimex.core.android.search.adapter.SortType;
import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.company.Logo;
import com.selvimex.core.android.searchapi.generic.model.company.ProductAd;
import com.selvimex.core.android.searchapi.generic.model.person.Person;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchBannerAd;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultEntity;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultMapping;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAd;
import com.selvimex.core.android.searchapi.xi.model.SearchAndCategoryAd;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.StatementBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each cached PreparedQuery or PreparedDelete field stays null until a setter first needs it, then
 * is re-used for the life of the instance. An instance created after the last close starts with
 * all of them null again.
 */
public class CoreSearchQueryHelper {
    private static final String TAG = "CORE_CORE_SEARCH_QUERY_HELPER";
    /**
     * Set back to null by close when the last user releases it, so the next getQueryHelper builds
     * a new instance with a new database helper.
     */
    private static CoreSearchQueryHelper mInstance = null;
    /**
     * Counts getQueryHelper calls minus close calls. It is static so the count outlives a dropped
     * instance, and both methods change it while holding the class lock.
     */
    private final static AtomicInteger usageCounter = new AtomicInteger(0);
    /**
     * Taken once in the constructor and used by every query and delete. It is closed only when the
     * usage count falls to zero.
     */
    private CoreSearchDatabaseHelper mDatabaseHelper;

    /**
     * Mapping builder filtered on search_result_id through one SelectArg. The company, person and
     * place builders all join this same object, so in each joined query that SelectArg is argument
     * index 0. Setting it on one joined query sets the holder they all share.
     */
    private QueryBuilder<CoreSearchResultMapping, Long> mCoreSearchResultMappingQueryBuilder;
    private PreparedQuery<Company> mCompaniesForSearchResultQuery;
    private PreparedQuery<Company> mCompanyPOIDetailModelsPreparedQuery;
    private PreparedQuery<Company> mCompaniesForSearchResultQueryByAlphabet;
    private PreparedQuery<Company> mCompaniesForSearchResultQueryByRating;
    private PreparedQuery<Company> mCountOfCompaniesForSearchResultQuery;
    private PreparedQuery<ProductAd> mProductAdsForCompanyQuery;
    private PreparedQuery<SearchAndCategoryAd> mSearchAndCategoryAdForCompanyQuery;
    private PreparedQuery<Person> mPersonsForSearchResultQuery;
    private PreparedQuery<Person> mPersonPOIDetailModelsPreparedQuery;
    private PreparedQuery<Person> mPersonsForSearchResultQueryByAlphabet;
    private PreparedQuery<Person> mCountOfPersonsForSearchResultQuery;
    private PreparedQuery<Place> mPlacesForSearchResultQuery;
    private PreparedQuery<Place> mPlacesForSearchResultQueryByAlphabet;
    private PreparedQuery<Place> mPlacePOIDetailModelsPreparedQuery;
    private PreparedQuery<Place> mCountOfPlacesForSearchResultQuery;
    private PreparedQuery<CoreSearchMetaData> mMetaDataForSearchResultQuery;
    private PreparedQuery<CompanyLogData> mCompanyLogDataQuery;
    /**
     * Limit the cached company POI query was built with, and likewise for the two fields below. It
     * starts at 0, so the null check, not this value, forces the first build.
     */
    private int mCompanyPOILimit;
    private int mPersonPOILimit;
    private int mPlacePOILimit;

    /**
     * Delete statements used by the recursive delete path. Each is prepared on first use and then
     * re-used with new argument values.
     */
    private PreparedDelete<ProductAd> mProductAdDeleteQuery;
    private PreparedDelete<SearchAndCategoryAd> mSearchAndCategoryAdDeleteQueryDeleteQuery;
    private PreparedDelete<PhoneNumber> mPhoneNumberForResultEntityDeleteQuery;
    private PreparedDelete<CoreSearchResultMapping> mCoreSearchResultDeleteQuery;

    private PreparedDelete<CompanyLogData> mCompanyLogDataDeleteQuery;


    /**
     * Offer ads are looked up and deleted by an entity id column, which the delete path fills with
     * a company id.
     */
    private PreparedQuery<OfferAd> mOfferAdForSelvimexIdQuery;
    private PreparedDelete<OfferAd> mOfferAdForSelvimexIdDeleteQuery;

    /**
     * Creates the instance on the first call, or on the first call after the last close. Every
     * call, the first included, raises the count, so each call must be matched by one close.
     * Example: two calls and one close leave the count at 1 and the database open.
     */
    public static synchronized CoreSearchQueryHelper getQueryHelper(Context context) {
        if (mInstance == null) {
            mInstance = new CoreSearchQueryHelper(context);
        }
        usageCounter.incrementAndGet();
        SelvimexLog.debug(TAG, "getQueryHelper() usageCount: " + usageCounter);
        return mInstance;
    }

    /**
     * Throws while any getQueryHelper call is still unmatched by close. A negative count, which
     * comes from extra close calls, also fails the check.
     */
    public static void assertUsageCounterIsZero() {
        if (usageCounter.intValue() != 0)
            throw new IllegalStateException("CoreSearchQueryHelper usage counter was not zero. This could mean there is a leak, ie. close() was not called same number of times as getHelper()");
    }

    /**
     * Private, so instances come only from getQueryHelper. The mapping builder must exist before
     * any company, person or place builder is made, because they all join it.
     */
    private CoreSearchQueryHelper(Context context) {
        mDatabaseHelper = getHelper(context);

        try {
            mCoreSearchResultMappingQueryBuilder = getCoreSearchResultMappingQueryBuilder();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the same class lock as getQueryHelper, so no get can run between the decrement and the
     * reset. At zero the database helper is closed and the instance dropped; above zero nothing
     * else happens.
     */
    public void close() {
        synchronized (CoreSearchQueryHelper.class) {
            int currentUsage = usageCounter.decrementAndGet();
            if (currentUsage == 0) {
                mDatabaseHelper.close();
                mInstance = null;
            }
        }
    }

    /**
     * Returns the cached, unsorted company query with its search result id set. Each call returns
     * the same object, so the caller must run it before a call with another id overwrites the
     * shared argument.
     */
    public PreparedQuery<Company> getCompanyPreparedQuery(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForCompanyQuery(searchResultId);
        return mCompaniesForSearchResultQuery;
    }

    /**
     * Same cached pattern as the unsorted query, ordered by companyInfo ascending.
     */
    public PreparedQuery<Company> getCompanyByAlphabetPreparedQuery(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForCompanyQueryByAlphabet(searchResultId);
        return mCompaniesForSearchResultQueryByAlphabet;
    }

    /**
     * Same cached pattern, ordered by rating with the highest first.
     */
    public PreparedQuery<Company> getCompanyByRatingPreparedQuery(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForCompanyQueryByRating(searchResultId);
        return mCompaniesForSearchResultQueryByRating;
    }

    /**
     * Builds a new query on every call, because the location is part of the ORDER BY text and
     * cannot be bound as an argument.
     */
    public PreparedQuery<Company> getCompanyByDistancePreparedQuery(long searchResultId, Location location) throws SQLException {
        return getPreparedQueryForCompanyQueryByDistance(searchResultId, location);
    }

    /**
     * The arguments follow the where-clause order: company id at index 0, search result id at
     * index 1.
     */
    public PreparedQuery<ProductAd> getProductAdForCompanyPreparedQuery(String companyId, long searchResultId) throws SQLException {
        setArgumentsForCompanyProductAdQuery(companyId, searchResultId);
        return mProductAdsForCompanyQuery;
    }

    public PreparedQuery<SearchAndCategoryAd>getSearchAndCategoryAdForCompanyPreparedQuery(String companyId, long searchResultId) throws SQLException {
        setArgumentsForCompanySearchAndCategoryAdQuery(companyId, searchResultId);
        return mSearchAndCategoryAdForCompanyQuery;
    }

    /**
     * Cached unsorted person query. Its argument is the mapping holder shared with the other
     * joined queries.
     */
    public PreparedQuery<Person> getPersonPreparedQuery(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForPersonQuery(searchResultId);
        return mPersonsForSearchResultQuery;
    }

    public PreparedQuery<Person> getPersonByAlphabetPreparedQuery(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForPersonQueryByAlphabet(searchResultId);
        return mPersonsForSearchResultQueryByAlphabet;
    }

    /**
     * As with companies, a new distance-ordered query is built on each call.
     */
    public PreparedQuery<Person> getPersonByDistancePreparedQuery(long searchResultId, Location location) throws SQLException {
        return setSearchResultIdArgumentForPersonQueryByDistance(searchResultId, location);
    }

    /**
     * Cached unsorted place query, set the same way as the company and person queries.
     */
    public PreparedQuery<Place> getPlacePreparedQuery(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForPlaceQuery(searchResultId);
        return mPlacesForSearchResultQuery;
    }

    public PreparedQuery<Place> getPlaceByAlphabetPreparedQuery(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForPlaceQueryByAlphabet(searchResultId);
        return mPlacesForSearchResultQueryByAlphabet;
    }

    public PreparedQuery<Place> getPlaceByDistancePreparedQuery(long searchResultId, Location location) throws SQLException {
        return setSearchResultIdArgumentForPlaceQueryByDistance(searchResultId, location);
    }

    /**
     * Runs the unsorted company query for one search result. An id with no mapping rows gives an
     * empty list.
     */
    public List<Company> getCompaniesForSearchResultId(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForCompanyQuery(searchResultId);
        return mDatabaseHelper.getCompanyDao().query(mCompaniesForSearchResultQuery);
    }

    /**
     * Returns at most limit companies, with only the POI columns filled and other fields left at
     * their defaults. The cached query is reused while the limit stays the same. Example: calls
     * with 10, 10 and then 20 build the query twice.
     */
    public List<Company> getNCompanyPOIsForSearchResultId(long searchResultId, int limit) throws SQLException {
        setSearchResultIdArgumentForCompanyPOIsQuery(searchResultId, limit);
        return mDatabaseHelper.getCompanyDao().query(mCompanyPOIDetailModelsPreparedQuery);
    }

    /**
     * The count query is built with setCountOf and passed to countOf, so the database counts the
     * rows without loading them.
     */
    public long getNumberOfFetchedCompanies(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForCompanyCountQuery(searchResultId);
        return mDatabaseHelper.getCompanyDao().countOf(mCountOfCompaniesForSearchResultQuery);
    }

    public ProductAd getProductAdForCompany(Company company, long searchResultId) throws MissingAPIPropertyException, SQLException {
        return getProductAdForCompany(company.getId(), searchResultId);
    }

    /**
     * Takes the first matching ad if several exist. No match is reported as
     * MissingAPIPropertyException, never as null.
     */
    public ProductAd getProductAdForCompany(String companyId, long searchResultId) throws MissingAPIPropertyException, SQLException {
        ProductAd productAdRawResult = mDatabaseHelper.getProductAdDao().queryForFirst(getProductAdForCompanyPreparedQuery(companyId, searchResultId));
        if (productAdRawResult == null)
            throw new MissingAPIPropertyException("No product ad for company");
        return productAdRawResult;
    }

    public SearchAndCategoryAd getSearchAndCategoryAdForCompany(Company company, long searchResultId) throws MissingAPIPropertyException, SQLException {
        return getSearchAndCategoryAdForCompany(company.getId(), searchResultId);
    }

    /**
     * Same lookup for search/category ads: first match, or MissingAPIPropertyException when there
     * is none.
     */
    public SearchAndCategoryAd getSearchAndCategoryAdForCompany(String companyId, long searchResultId) throws MissingAPIPropertyException, SQLException {
        SearchAndCategoryAd ad = mDatabaseHelper.getSearchAndCategoryAdDao().queryForFirst(getSearchAndCategoryAdForCompanyPreparedQuery(companyId, searchResultId));
        if (ad == null) throw new MissingAPIPropertyException("No search/category ad for company");
        return ad;
    }

    /**
     * Walks every stored search result in the DAO's default order, with no ORDER BY, and deletes
     * each one the iterator does not yield last. With no results nothing happens, with one it is
     * kept, and with three the first two yielded are deleted.
     */
    public void deleteAllResultsExceptLast() throws SQLException {
        SelvimexLog.debug(TAG, "Deleting all results from DB except last");
        Iterator<CoreSearchResult> iterator = mDatabaseHelper.getCoreSearchResultDao().iterator();

        while (iterator.hasNext()) {
            CoreSearchResult result = iterator.next();
            // hasNext is checked after next, so it tells whether the row just read was the final
            // one.
            boolean isLastItem = !iterator.hasNext();

            if (!isLastItem) {
                deleteResultRecursively(result);
            }
        }
    }

    public List<Person> getPersonsForSearchResultId(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForPersonQuery(searchResultId);
        return mDatabaseHelper.getPersonDao().query(mPersonsForSearchResultQuery);
    }

    /**
     * Person counterpart of the company POI query, with its own cached limit.
     */
    public List<Person> getNPersonPOIsForSearchResultId(long searchResultId, int limit) throws SQLException {
        setSearchResultIdArgumentForPersonPOIsQuery(searchResultId, limit);
        return mDatabaseHelper.getPersonDao().query(mPersonPOIDetailModelsPreparedQuery);
    }

    /**
     * Counts the persons mapped to the search result in the database.
     */
    public long getNumberOfFetchedPersons(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForPersonCountQuery(searchResultId);
        return mDatabaseHelper.getPersonDao().countOf(mCountOfPersonsForSearchResultQuery);
    }

    public List<Place> getPlacesForSearchResultId(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForPlaceQuery(searchResultId);
        return mDatabaseHelper.getPlaceDao().query(mPlacesForSearchResultQuery);
    }

    /**
     * Place counterpart of the POI query. It is rebuilt only when the limit changes.
     */
    public List<Place> getNPlacesPOIsForSearchResultId(long searchResultId, int limit) throws SQLException {
        setSearchResultIdArgumentForPlacePOIsQuery(searchResultId, limit);
        return mDatabaseHelper.getPlaceDao().query(mPlacePOIDetailModelsPreparedQuery);
    }

    /**
     * Counts the places mapped to the search result in the database.
     */
    public long getNumberOfFetchedPlaces(long searchResultId) throws SQLException {
        setSearchResultIdArgumentForPlaceCountQuery(searchResultId);
        return mDatabaseHelper.getPlaceDao().countOf(mCountOfPlacesForSearchResultQuery);
    }

    /**
     * Builds the metadata query on first use and returns the first row whose core_search_result_id
     * matches, or null when there is none. deleteResultRecursively checks for that null.
     */
    public CoreSearchMetaData getMetaDataForSearchResult(long searchResultId) throws SQLException {
        if (mMetaDataForSearchResultQuery == null) {
            mMetaDataForSearchResultQuery = getMetaDataForSerchResultPreparedQuery();
        }
        // The metadata query has a single argument, core_search_result_id, at index 0.
        mMetaDataForSearchResultQuery.setArgumentHolderValue(0, searchResultId);
        return mDatabaseHelper.getCoreSearchMetaDataDao().queryForFirst(mMetaDataForSearchResultQuery);
    }

    /**
     * The delete builder gets its own SelectArg from setMappingSelectArg, separate from the one
     * the joined queries share, so setting it does not touch their argument.
     */
    private void setResultIdArgumentForCoreSearchResultMappingDelete(long searchResultId) throws SQLException {
        if (mCoreSearchResultDeleteQuery == null) {
            mCoreSearchResultDeleteQuery = getCoreSearchResultMappingDeleteBuilder().prepare();
        }
        mCoreSearchResultDeleteQuery.setArgumentHolderValue(0, searchResultId);
    }

    /**
     * Index 0 is company_id and index 1 is core_search_result_id, matching the order of the where
     * clause in getProductAdDeleteDeleteBuilder.
     */
    private void setArguentForProductAdDelete(String companyId, long searchResultId) throws SQLException {
        if (mProductAdDeleteQuery == null) {
            mProductAdDeleteQuery = getProductAdDeleteDeleteBuilder().prepare();
        }
        mProductAdDeleteQuery.setArgumentHolderValue(0, companyId);
        mProductAdDeleteQuery.setArgumentHolderValue(1, searchResultId);
    }

    /**
     * Same two-argument order as the product ad delete: company id first, search result id second.
     */
    private void setArguentForSearchAndCategoryAdDelete(String companyId, long searchResultId) throws SQLException {
        if (mSearchAndCategoryAdDeleteQueryDeleteQuery == null) {
            mSearchAndCategoryAdDeleteQueryDeleteQuery = getSearchAndCategoryAdDeleteBuilder().prepare();
        }
        mSearchAndCategoryAdDeleteQueryDeleteQuery.setArgumentHolderValue(0, companyId);
        mSearchAndCategoryAdDeleteQueryDeleteQuery.setArgumentHolderValue(1, searchResultId);
    }

    /**
     * One statement serves companies, persons and places, because phone numbers are matched on the
     * entity's own id.
     */
    private void setSelvimexIdArgumentForPhoneNumberDelete(String selvimexId) throws SQLException {
        if (mPhoneNumberForResultEntityDeleteQuery == null) {
            mPhoneNumberForResultEntityDeleteQuery = getPhoneNumberForResultEntityDeleteQuery().prepare();
        }
        mPhoneNumberForResultEntityDeleteQuery.setArgumentHolderValue(0, selvimexId);
    }

    /**
     * Removes all company log rows for a search result, whatever their entity id.
     */
    private void setResultIdArgumentForCompanyLogDataDelete(long searchResultId) throws SQLException {
        if (mCompanyLogDataDeleteQuery == null) {
            mCompanyLogDataDeleteQuery = getCompanyLogDataDeleteBuilder().prepare();
        }
        mCompanyLogDataDeleteQuery.setArgumentHolderValue(0, searchResultId);
    }

    /**
     * Cached unsorted company query, also iterated by deleteCompanies. Index 0 is the shared
     * mapping holder for search_result_id.
     */
    private void setSearchResultIdArgumentForCompanyQuery(long searchResultId) throws SQLException {
        if (mCompaniesForSearchResultQuery == null) {
            mCompaniesForSearchResultQuery = getCompaniesForSearchResultPreparedQuery(false);
        }
        mCompaniesForSearchResultQuery.setArgumentHolderValue(0, searchResultId);
    }

    /**
     * Rebuilds when no query exists yet or when the limit differs from the stored one, then
     * records the new limit. Example: cached with 5 and called with 8, the query is rebuilt and
     * mCompanyPOILimit becomes 8.
     */
    private void setSearchResultIdArgumentForCompanyPOIsQuery(long searchResultId, int limit) throws SQLException {
        if (mCompanyPOIDetailModelsPreparedQuery == null || mCompanyPOILimit != limit) {
            mCompanyPOIDetailModelsPreparedQuery = getNCompanyPOIsForSearchResultPreparedQuery(limit);
            mCompanyPOILimit = limit;
        }
        mCompanyPOIDetailModelsPreparedQuery.setArgumentHolderValue(0, searchResultId);
    }

    private void setSearchResultIdArgumentForCompanyQueryByAlphabet(long searchResultId) throws SQLException {
        if (mCompaniesForSearchResultQueryByAlphabet == null) {
            mCompaniesForSearchResultQueryByAlphabet = getCompaniesForSearchResultPreparedQuery(SortType.ALPHABETICALLY);
        }
        mCompaniesForSearchResultQueryByAlphabet.setArgumentHolderValue(0, searchResultId);
    }

    private void setSearchResultIdArgumentForCompanyQueryByRating(long searchResultId) throws SQLException {
        if (mCompaniesForSearchResultQueryByRating == null) {
            mCompaniesForSearchResultQueryByRating = getCompaniesForSearchResultPreparedQuery(SortType.RATING);
        }
        mCompaniesForSearchResultQueryByRating.setArgumentHolderValue(0, searchResultId);
    }

    /**
     * Nothing is cached here. Each call prepares a new statement, and setting index 0 still writes
     * to the shared mapping holder.
     */
    private PreparedQuery<Company> getPreparedQueryForCompanyQueryByDistance(long searchResultId, Location location) throws SQLException {
        PreparedQuery<Company> q = getCompaniesForSearchResultPreparedQueryByDistance(location);
        q.setArgumentHolderValue(0, searchResultId);
        return q;
    }

    /**
     * Count variant of the company join, cached separately from the row query.
     */
    private void setSearchResultIdArgumentForCompanyCountQuery(long searchResultId) throws SQLException {
        if (mCountOfCompaniesForSearchResultQuery == null) {
            mCountOfCompaniesForSearchResultQuery = getCompaniesForSearchResultPreparedQuery(true);
        }
        mCountOfCompaniesForSearchResultQuery.setArgumentHolderValue(0, searchResultId);
    }

    /**
     * Lazily prepares the ad query, then binds company id at index 0 and search result id at index
     * 1.
     */
    private void setArgumentsForCompanyProductAdQuery(String companyId, long searchResultId) throws SQLException {
        if (mProductAdsForCompanyQuery == null) {
            mProductAdsForCompanyQuery = getProductAdsForCompanyPreparedQuery();
        }
        mProductAdsForCompanyQuery.setArgumentHolderValue(0, companyId);
        mProductAdsForCompanyQuery.setArgumentHolderValue(1, searchResultId);
    }

    private void setArgumentsForCompanySearchAndCategoryAdQuery(String companyId, long searchResultId) throws SQLException {
        if (mSearchAndCategoryAdForCompanyQuery == null) {
            mSearchAndCategoryAdForCompanyQuery = getSearchAndCategoryAdForCompanyPreparedQuery();
        }
        mSearchAndCategoryAdForCompanyQuery.setArgumentHolderValue(0, companyId);
        mSearchAndCategoryAdForCompanyQuery.setArgumentHolderValue(1, searchResultId);
    }

    private void setSearchResultIdArgumentForPersonQuery(long searchResultId) throws SQLException {
        if (mPersonsForSearchResultQuery == null) {
            mPersonsForSearchResultQuery = getPersonsForSearchResultPreparedQuery(false);
        }
        mPersonsForSearchResultQuery.setArgumentHolderValue(0, searchResultId);
    }

    /**
     * Same rebuild-on-new-limit rule as the company POI query, tracked in mPersonPOILimit.
     */
    private void setSearchResultIdArgumentForPersonPOIsQuery(long searchResultId, int limit) throws SQLException {
        if (mPersonPOIDetailModelsPreparedQuery == null || mPersonPOILimit != limit) {
            mPersonPOIDetailModelsPreparedQuery = getNPersonPOIsForSearchResultPreparedQuery(limit);
            mPersonPOILimit = limit;
        }
        mPersonPOIDetailModelsPreparedQuery.setArgumentHolderValue(0, searchResultId);
    }

    private void setSearchResultIdArgumentForPersonQueryByAlphabet(long searchResultId) throws SQLException {
        if (mPersonsForSearchResultQueryByAlphabet == null) {
            mPersonsForSearchResultQueryByAlphabet = getPersonsForSearchResultPreparedQuery(SortType.ALPHABETICALLY);
        }
        mPersonsForSearchResultQueryByAlphabet.setArgumentHolderValue(0, searchResultId);
    }

    /**
     * Despite its name, this method builds and returns a new distance-ordered query instead of
     * filling a cached field.
     */
    private PreparedQuery<Person> setSearchResultIdArgumentForPersonQueryByDistance(long searchResultId, Location location) throws SQLException {
        PreparedQuery<Person> q = getPersonsForSearchResultPreparedQueryByDistance(location);
        q.setArgumentHolderValue(0, searchResultId);
        return q;
    }

    /**
     * Count variant of the person join, cached in its own field.
     */
    private void setSearchResultIdArgumentForPersonCountQuery(long searchResultId) throws SQLException {
        if (mCountOfPersonsForSearchResultQuery == null) {
            mCountOfPersonsForSearchResultQuery = getPersonsForSearchResultPreparedQuery(true);
        }
        mCountOfPersonsForSearchResultQuery.setArgumentHolderValue(0, searchResultId);
    }

    private void setSearchResultIdArgumentForPlaceQuery(long searchResultId) throws SQLException {
        if (mPlacesForSearchResultQuery == null) {
            mPlacesForSearchResultQuery = getPlacesForSearchResultPreparedQuery(false);
        }
        mPlacesForSearchResultQuery.setArgumentHolderValue(0, searchResultId);
    }

    /**
     * Same rebuild-on-new-limit rule, tracked in mPlacePOILimit.
     */
    private void setSearchResultIdArgumentForPlacePOIsQuery(long searchResultId, int limit) throws SQLException {
        if (mPlacePOIDetailModelsPreparedQuery == null || mPlacePOILimit != limit) {
            mPlacePOIDetailModelsPreparedQuery = getNPlacePOIsForSearchResultPreparedQuery(limit);
            mPlacePOILimit = limit;
        }
        mPlacePOIDetailModelsPreparedQuery.setArgumentHolderValue(0, searchResultId);
    }

    private void setSearchResultIdArgumentForPlaceQueryByAlphabet(long searchResultId) throws SQLException {
        if (mPlacesForSearchResultQueryByAlphabet == null) {
            mPlacesForSearchResultQueryByAlphabet = getPlacesForSearchResultPreparedQuery(SortType.ALPHABETICALLY);
        }
        mPlacesForSearchResultQueryByAlphabet.setArgumentHolderValue(0, searchResultId);
    }

    /**
     * Builds a new place query for each location, as the company and person versions do.
     */
    private PreparedQuery<Place> setSearchResultIdArgumentForPlaceQueryByDistance(long searchResultId, Location location) throws SQLException {
        PreparedQuery<Place> q = getPlacesForSearchResultPreparedQueryByDistance(location);
        q.setArgumentHolderValue(0, searchResultId);
        return q;
    }

    private void setSearchResultIdArgumentForPlaceCountQuery(long searchResultId) throws SQLException {
        if (mCountOfPlacesForSearchResultQuery == null) {
            mCountOfPlacesForSearchResultQuery = getPlacesForSearchResultPreparedQuery(true);
        }
        mCountOfPlacesForSearchResultQuery.setArgumentHolderValue(0, searchResultId);
    }

    /**
     * Prepared once by setSelvimexIdForOfferAdQuery. Its single argument is the entity id.
     */
    private PreparedQuery<OfferAd> getOfferAdsForSelvimexIdPreparedQuery() throws SQLException {
        QueryBuilder<OfferAd, Long> builder = mDatabaseHelper.getOfferAdDao().queryBuilder();
        setSelvimexIdSelectArgForOfferAd(builder);
        return builder.prepare();
    }


    /**
     * countOnly chooses between a row query and a COUNT query over the same join. No ordering is
     * added.
     */
    private PreparedQuery<Company> getCompaniesForSearchResultPreparedQuery(boolean countOnly) throws SQLException {
        QueryBuilder<Company, String> builder = getCompaniesQueryBuilder(countOnly);
        return builder.prepare();
    }

    /**
     * The int limit from callers is widened to long here. selectColumns narrows the result to the
     * listed columns, so ORMLite fills only those fields in the returned objects.
     */
    private PreparedQuery<Company> getNCompanyPOIsForSearchResultPreparedQuery(long limit) throws SQLException {
        QueryBuilder<Company, String> builder = getCompaniesQueryBuilder(false);
        builder.limit(Long.valueOf(limit));
        builder.selectColumns("id", "latitude", "longitude", "companyInfo", "streetName", "postcodeAndArea", "primaryTelephoneNumber", "rating", "company_url", "logoUrl");
        return builder.prepare();
    }

    /**
     * Joins companies to mapping rows by matching the entity id field with the mapping's entity
     * field. Only companies mapped to the search result bound at index 0 are returned.
     */
    private QueryBuilder<Company, String> getCompaniesQueryBuilder(boolean countOnly) throws SQLException {
        QueryBuilder<Company, String> builder = mDatabaseHelper.getCompanyDao().queryBuilder();
        if (countOnly) {
            builder.setCountOf(true);
        }
        builder.join(CoreSearchResultEntity.ID_FIELD_NAME, CoreSearchResultMapping.ENTITY_FIELD_NAME, mCoreSearchResultMappingQueryBuilder);
        return builder;
    }

    /**
     * RATING sorts in descending order and ALPHABETICALLY sorts by companyInfo ascending.
     * PROXIMITY throws because distance needs a location. Any other value leaves the order to the
     * database.
     */
    private PreparedQuery<Company> getCompaniesForSearchResultPreparedQuery(SortType sortType) throws SQLException {
        QueryBuilder<Company, String> builder = getCompaniesQueryBuilder(false);

        switch (sortType) {
            case RATING:
                builder.orderBy("rating", false);
                break;
            case ALPHABETICALLY:
                builder.orderBy("companyInfo", true);
                break;
            case PROXIMITY:
                throw new IllegalStateException("Can not call getCompaniesForSearchResultPreparedQuery() with PROXIMITY sort order. Use getCompaniesForSearchResultPreparedQueryByDistance() instead.");
            default:
                break;
        }
        return builder.prepare();
    }

    /**
     * orderByRaw adds no direction, so the SQL default of ascending applies and the nearest rows
     * come first.
     */
    private PreparedQuery<Company> getCompaniesForSearchResultPreparedQueryByDistance(Location location) throws SQLException {
        QueryBuilder<Company, String> builder = getCompaniesQueryBuilder(false);
        String sql = getOrderByLocationSQL(location);
        builder.orderByRaw(sql);
        return builder.prepare();
    }

    /**
     * Two SelectArgs create two argument slots, numbered in the order the eq calls appear.
     */
    private PreparedQuery<ProductAd> getProductAdsForCompanyPreparedQuery() throws SQLException {
        QueryBuilder<ProductAd, Long> builder = mDatabaseHelper.getProductAdDao().queryBuilder();
        SelectArg companyId = new SelectArg();
        SelectArg searchResultId = new SelectArg();

        builder.where().eq("company_id", companyId).and().eq("core_search_result_id", searchResultId);
        return builder.prepare();
    }

    private PreparedQuery<SearchAndCategoryAd> getSearchAndCategoryAdForCompanyPreparedQuery() throws SQLException {
        QueryBuilder<SearchAndCategoryAd, Long> builder = mDatabaseHelper.getSearchAndCategoryAdDao().queryBuilder();
        SelectArg companyId = new SelectArg();
        SelectArg searchResultId = new SelectArg();

        builder.where().eq("company_id", companyId).and().eq("core_search_result_id", searchResultId);
        return builder.prepare();
    }

    private PreparedQuery<Person> getPersonsForSearchResultPreparedQuery(boolean countOnly) throws SQLException {
        QueryBuilder<Person, String> builder = getPersonsQueryBuilder(countOnly);
        return builder.prepare();
    }

    /**
     * Person POI rows carry only the listed columns, with name used as the label.
     */
    private PreparedQuery<Person> getNPersonPOIsForSearchResultPreparedQuery(long limit) throws SQLException {
        QueryBuilder<Person, String> builder = getPersonsQueryBuilder(false);
        builder.limit(Long.valueOf(limit));
        builder.selectColumns("id", "latitude", "longitude", "name", "streetName", "postcodeAndArea", "primaryTelephoneNumber");
        return builder.prepare();
    }

    /**
     * Same join as for companies, on the entity id against the mapping's entity field.
     */
    private QueryBuilder<Person, String> getPersonsQueryBuilder(boolean countOnly) throws SQLException {
        QueryBuilder<Person, String> builder = mDatabaseHelper.getPersonDao().queryBuilder();
        if (countOnly) {
            builder.setCountOf(true);
        }
        builder.join(CoreSearchResultEntity.ID_FIELD_NAME, CoreSearchResultMapping.ENTITY_FIELD_NAME, mCoreSearchResultMappingQueryBuilder);
        return builder;
    }

    /**
     * Called once from the constructor. The SelectArg made in setMappingSelectArg becomes the
     * holder that every joined query binds at index 0.
     */
    private QueryBuilder<CoreSearchResultMapping, Long> getCoreSearchResultMappingQueryBuilder() throws SQLException {
        QueryBuilder<CoreSearchResultMapping, Long> builder = mDatabaseHelper.getCoreSearchResultMappingDao().queryBuilder();
        setMappingSelectArg(builder);
        return builder;
    }

    /**
     * Gets its own holder, because setMappingSelectArg makes a new SelectArg on each call.
     */
    private DeleteBuilder<CoreSearchResultMapping, Long> getCoreSearchResultMappingDeleteBuilder() throws SQLException {
        DeleteBuilder<CoreSearchResultMapping, Long> deleter = mDatabaseHelper.getCoreSearchResultMappingDao().deleteBuilder();
        setMappingSelectArg(deleter);
        return deleter;
    }

    /**
     * Matches rows on both company_id and core_search_result_id, so only the ad for this company
     * in this search is removed.
     */
    private DeleteBuilder<ProductAd, Long> getProductAdDeleteDeleteBuilder() throws SQLException {
        DeleteBuilder<ProductAd, Long> deleter = mDatabaseHelper.getProductAdDao().deleteBuilder();
        SelectArg companyId = new SelectArg();
        SelectArg searchResultId = new SelectArg();

        deleter.where().eq("company_id", companyId).and().eq("core_search_result_id", searchResultId);
        return deleter;
    }

    private DeleteBuilder<SearchAndCategoryAd, Long> getSearchAndCategoryAdDeleteBuilder() throws SQLException {
        DeleteBuilder<SearchAndCategoryAd, Long> deleter = mDatabaseHelper.getSearchAndCategoryAdDao().deleteBuilder();
        SelectArg companyId = new SelectArg();
        SelectArg searchResultId = new SelectArg();

        deleter.where().eq("company_id", companyId).and().eq("core_search_result_id", searchResultId);
        return deleter;
    }

    /**
     * Its single argument is the entity id whose phone numbers are removed.
     */
    private DeleteBuilder<PhoneNumber, Long> getPhoneNumberForResultEntityDeleteQuery() throws SQLException {
        DeleteBuilder<PhoneNumber, Long> deleter = mDatabaseHelper.getPhoneNumberDao().deleteBuilder();
        setPhoneNumberSelectArg(deleter);
        return deleter;
    }

    /**
     * Takes a StatementBuilder, the shared parent of QueryBuilder and DeleteBuilder, so the same
     * filter serves both the mapping query and the mapping delete.
     */
    private void setMappingSelectArg(StatementBuilder<CoreSearchResultMapping, Long> builder) throws SQLException {
        SelectArg searchresultId = new SelectArg();
        builder.where().eq("search_result_id", searchresultId);
    }

    private void setPhoneNumberSelectArg(StatementBuilder<PhoneNumber, Long> builder) throws SQLException {
        SelectArg selvimexId = new SelectArg();
        builder.where().eq("selvimex_id", selvimexId);
    }

    /**
     * Only ALPHABETICALLY adds an order, by name ascending. RATING and PROXIMITY throw, and other
     * values leave the rows unordered.
     */
    private PreparedQuery<Person> getPersonsForSearchResultPreparedQuery(SortType sortType) throws SQLException {
        QueryBuilder<Person, String> builder = getPersonsQueryBuilder(false);

        switch (sortType) {
            case ALPHABETICALLY:
                builder.orderBy("name", true);
                break;
            case RATING:
                throw new IllegalStateException("Can't sort people by rating.");
            case PROXIMITY:
                throw new IllegalStateException("Can not call getPersonsForSearchResultPreparedQuery() with PROXIMITY sort order. Use getPersonsForSearchResultPreparedQueryByDistance() instead.");
            default:
                break;
        }
        return builder.prepare();
    }

    /**
     * Persons are ordered by the same squared-distance expression used for companies.
     */
    private PreparedQuery<Person> getPersonsForSearchResultPreparedQueryByDistance(Location location) throws SQLException {
        QueryBuilder<Person, String> builder = getPersonsQueryBuilder(false);
        String sql = getOrderByLocationSQL(location);
        builder.orderByRaw(sql);
        return builder.prepare();
    }


    private PreparedQuery<Place> getPlacesForSearchResultPreparedQuery(boolean countOnly) throws SQLException {
        QueryBuilder<Place, String> builder = getPlacesQueryBuilder(countOnly);
        return builder.prepare();
    }

    private PreparedQuery<Place> getNPlacePOIsForSearchResultPreparedQuery(long limit) throws SQLException {
        QueryBuilder<Place, String> builder = getPlacesQueryBuilder(false);
        builder.limit(Long.valueOf(limit));
        // Place POI rows carry only the listed columns.
        builder.selectColumns("id", "latitude", "longitude", "label", "area", "postcode", "scale");
        return builder.prepare();
    }

    private QueryBuilder<Place, String> getPlacesQueryBuilder(boolean countOnly) throws SQLException {
        QueryBuilder<Place, String> builder = mDatabaseHelper.getPlaceDao().queryBuilder();
        if (countOnly) {
            builder.setCountOf(true);
        }
        builder.join(CoreSearchResultEntity.ID_FIELD_NAME, CoreSearchResultMapping.ENTITY_FIELD_NAME, mCoreSearchResultMappingQueryBuilder);
        return builder;
    }

    /**
     * ALPHABETICALLY sorts by label ascending. RATING and PROXIMITY throw, as they do for persons.
     */
    private PreparedQuery<Place> getPlacesForSearchResultPreparedQuery(SortType sortType) throws SQLException {
        QueryBuilder<Place, String> builder = getPlacesQueryBuilder(false);

        switch (sortType) {
            case ALPHABETICALLY:
                builder.orderBy("label", true);
                break;
            case RATING:
                throw new IllegalStateException("Can't sort places by rating.");
            case PROXIMITY:
                throw new IllegalStateException("Can not call getPlacesForSearchResultPreparedQuery() with PROXIMITY sort order. Use getPlacesForSearchResultPreparedQueryByDistance() instead.");
            default:
                break;
        }
        return builder.prepare();
    }

    private PreparedQuery<Place> getPlacesForSearchResultPreparedQueryByDistance(Location location) throws SQLException {
        QueryBuilder<Place, String> builder = getPlacesQueryBuilder(false);
        String sql = getOrderByLocationSQL(location);
        builder.orderByRaw(sql);
        return builder.prepare();
    }

    /**
     * The filter column here is core_search_result_id, unlike the log data query, which filters on
     * core_search_id.
     */
    private PreparedQuery<CoreSearchMetaData> getMetaDataForSerchResultPreparedQuery() throws SQLException {
        QueryBuilder<CoreSearchMetaData, Long> builder = mDatabaseHelper.getCoreSearchMetaDataDao().queryBuilder();
        SelectArg searchResultId = new SelectArg();
        builder.where().eq("core_search_result_id", searchResultId);
        return builder.prepare();
    }

    private PreparedQuery<CoreSearchLogData> getCoreSearchLogDataForSerchResultPreparedQuery() throws SQLException {
        QueryBuilder<CoreSearchLogData, Long> builder = mDatabaseHelper.getCoreSearchLogDataDao().queryBuilder();
        SelectArg searchResultId = new SelectArg();
        builder.where().eq("core_search_id", searchResultId);
        return builder.prepare();
    }

    /**
     * Both eq calls are joined by and() on the same Where, so search_result_id is index 0 and
     * entity_id is index 1, the order in which getCompanyLogData fills them.
     */
    private PreparedQuery<CompanyLogData> getCompanyLogDataPreparedQuery() throws SQLException {
        QueryBuilder<CompanyLogData, String> builder = mDatabaseHelper.getCompanyLogDataDao().queryBuilder();
        SelectArg searchResultId = new SelectArg();
        SelectArg companyId = new SelectArg();

        Where<CompanyLogData, String> where = builder.where();
        where.eq("search_result_id", searchResultId);
        where.and();
        where.eq("entity_id", companyId);
        return builder.prepare();
    }


    // Squared distance approximation, with the longitude difference scaled by cos^2 of the latitude
    private static String getOrderByLocationSQL(Location location) {
        // Example: at latitude 60 the cosine is 0.5 and the factor is 0.25, so a row one degree of
        // longitude away scores 0.25, the same as a row half a degree of latitude away.
        // Double.toString writes the coordinates into the SQL text.
        final double lat = location.getLatitude();
        final double lon = location.getLongitude();
        final String latAsString = Double.toString(lat);
        final String lonAsString = Double.toString(lon);
        final String degreeToRadiant = Double.toString(Math.pow(Math.cos(Math.toRadians(lat)), 2));

        final String sql =
                "((" + latAsString + " - latitude) * (" + latAsString + " - latitude) "
                        + " + (" + lonAsString + " - longitude) * (" + lonAsString + " - longitude) * "
                        + degreeToRadiant + ")";

        return sql;
    }

    /**
     * Companies, persons and places are found by joining mapping rows for resultId, so those
     * passes must run while the mapping rows still exist.
     */
    private void deleteResultRecursively(final CoreSearchResult result) throws SQLException {
        final long resultId = result.getId();
        final long startTimeMs = System.currentTimeMillis();

        deleteCompanies(resultId);
        deletePersons(resultId);
        deletePlaces(resultId);
        deleteBannerAdsForSearchResultId(resultId);

        // The mapping rows are removed only after the three entity passes. Removing them first
        // would leave the entity queries matching nothing and strand those rows.
        setResultIdArgumentForCoreSearchResultMappingDelete(resultId);
        mDatabaseHelper.getCoreSearchResultMappingDao().delete(mCoreSearchResultDeleteQuery);

        // Both the search result and its log data row are deleted by primary key, using the same
        // id.
        mDatabaseHelper.getCoreSearchResultDao().deleteById(resultId);
        mDatabaseHelper.getCoreSearchLogDataDao().deleteById(resultId);

        setResultIdArgumentForCompanyLogDataDelete(resultId);
        mDatabaseHelper.getCompanyLogDataDao().delete(mCompanyLogDataDeleteQuery);

        // Metadata is fetched after the other deletes. When there is none, nothing more is deleted
        // and no timing is logged.
        CoreSearchMetaData metaData = getMetaDataForSearchResult(resultId);

        if (metaData != null) {
            mDatabaseHelper.getCoreSearchMetaDataDao().delete(metaData);
            final long endTimeMs = System.currentTimeMillis();
            long timeToDelete = endTimeMs - startTimeMs;
            SelvimexLog.debug(TAG, "deleting results for search: " + metaData.getSearchWord() + ". Took " + (timeToDelete) + " ms.");
        }
    }

    /**
     * Binds the shared company query, then iterates it inside a batch. For each company it deletes
     * the product ad, search/category ad, phone numbers, logo, the company row itself, and any
     * offer ads keyed by its id. Any exception is logged and swallowed, so deleteResultRecursively
     * goes on to persons and places.
     */
    private void deleteCompanies(final long resultId) throws SQLException {
        setSearchResultIdArgumentForCompanyQuery(resultId);
        try {
            mDatabaseHelper.getCompanyDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Runs the query whose argument was set before the batch began.
                    CloseableIterator<Company> iterator = mDatabaseHelper.getCompanyDao().iterator(mCompaniesForSearchResultQuery);

                    while (iterator.hasNext()) {
                        Company company = iterator.next();
                        deleteProductAd(company.getId(), resultId);
                        deleteSearchAndCategoryAd(company.getId(), resultId);
                        deletePhoneNumber(company.getId());
                        deleteCompany(company);
                        deleteOfferAds(company.getId());
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            SelvimexLog.error(TAG, "could not delete companies");
            e.printStackTrace();
        }
    }

    /**
     * Follows the same pattern as deleteCompanies, with phone numbers and the person row deleted
     * for each person. The batch is opened through the company DAO.
     */
    private void deletePersons(final long resultId) throws SQLException {
        setSearchResultIdArgumentForPersonQuery(resultId);
        try {
            mDatabaseHelper.getCompanyDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    CloseableIterator<Person> iterator = mDatabaseHelper.getPersonDao().iterator(mPersonsForSearchResultQuery);

                    while (iterator.hasNext()) {
                        Person person = iterator.next();
                        deletePhoneNumber(person.getId());
                        deletePerson(person);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            SelvimexLog.error(TAG, "could not delete persons");
            e.printStackTrace();
        }
    }

    /**
     * Same pattern again for places. Errors are logged and swallowed so the remaining steps still
     * run.
     */
    private void deletePlaces(final long resultId) throws SQLException {
        setSearchResultIdArgumentForPlaceQuery(resultId);
        try {
            mDatabaseHelper.getCompanyDao().callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    CloseableIterator<Place> iterator = mDatabaseHelper.getPlaceDao().iterator(mPlacesForSearchResultQuery);

                    while (iterator.hasNext()) {
                        Place place = iterator.next();
                        deletePhoneNumber(place.getId());
                        deletePlace(place);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            SelvimexLog.error(TAG, "could not delete places");
            e.printStackTrace();
        }
    }

    /**
     * A missing logo, whether null or signalled by MissingAPIPropertyException, does not stop the
     * company row from being deleted.
     */
    private void deleteCompany(Company company) throws SQLException {
        try {
            Logo logo = company.getLogo();
            if (logo != null) mDatabaseHelper.getLogoDao().delete(logo);
        } catch (MissingAPIPropertyException missingAPI) {
        }
        mDatabaseHelper.getCompanyDao().delete(company);
    }

    private void deletePerson(Person person) throws SQLException {
        mDatabaseHelper.getPersonDao().delete(person);
    }

    private void deletePlace(Place place) throws SQLException {
        mDatabaseHelper.getPlaceDao().delete(place);
    }

    /**
     * One prepared delete is reused for every entity; only its id argument changes.
     */
    private void deletePhoneNumber(String selvimexId) throws SQLException {
        setSelvimexIdArgumentForPhoneNumberDelete(selvimexId);
        mDatabaseHelper.getPhoneNumberDao().delete(mPhoneNumberForResultEntityDeleteQuery);
    }

    /**
     * Reuses the cached ad delete with this company and search result id.
     */
    private void deleteProductAd(String companyId, long searchResultId) throws SQLException {
        setArguentForProductAdDelete(companyId, searchResultId);
        mDatabaseHelper.getProductAdDao().delete(mProductAdDeleteQuery);
    }

    private void deleteSearchAndCategoryAd(String companyId, long searchResultId) throws SQLException {
        setArguentForSearchAndCategoryAdDelete(companyId, searchResultId);
        mDatabaseHelper.getSearchAndCategoryAdDao().delete(mSearchAndCategoryAdDeleteQueryDeleteQuery);
    }

    /**
     * Shared by the offer ad query and delete builders, each of which gets its own SelectArg.
     */
    private void setSelvimexIdSelectArgForOfferAd(StatementBuilder<OfferAd, Long> builder) throws SQLException {
        SelectArg selvimexId = new SelectArg();
        builder.where().eq("selvimex_id", selvimexId);
    }

    /**
     * Returns all offer ads whose id column matches, or an empty list when none do.
     */
    public List<OfferAd> getOfferAdsBySelvimexID(String selvimexId) throws SQLException {
        setSelvimexIdForOfferAdQuery(selvimexId);
        return mDatabaseHelper.getOfferAdDao().query(mOfferAdForSelvimexIdQuery);
    }

    private void setSelvimexIdForOfferAdQuery(String selvimexId) throws SQLException {
        if (mOfferAdForSelvimexIdQuery == null) {
            mOfferAdForSelvimexIdQuery = getOfferAdsForSelvimexIdPreparedQuery();
        }
        mOfferAdForSelvimexIdQuery.setArgumentHolderValue(0, selvimexId);
    }

    /**
     * Removes every offer ad keyed by the given id, through one cached delete.
     */
    private void deleteOfferAds(String selvimexId) throws SQLException {
        setSelvimexIdArgumentForOfferAdDelete(selvimexId);
        mDatabaseHelper.getOfferAdDao().delete(mOfferAdForSelvimexIdDeleteQuery);
    }

    private void setSelvimexIdArgumentForOfferAdDelete(String selvimexId) throws SQLException {
        if (mOfferAdForSelvimexIdDeleteQuery == null) {
            mOfferAdForSelvimexIdDeleteQuery = getOfferAdForSelvimexIdDeleteQuery().prepare();
        }
        mOfferAdForSelvimexIdDeleteQuery.setArgumentHolderValue(0, selvimexId);
    }

    private DeleteBuilder<OfferAd, Long> getOfferAdForSelvimexIdDeleteQuery() throws SQLException {
        DeleteBuilder<OfferAd, Long> deleteBuilder = mDatabaseHelper.getOfferAdDao().deleteBuilder();
        setSelvimexIdSelectArgForOfferAd(deleteBuilder);
        return deleteBuilder;
    }

    /**
     * In the constructor the field is still null, so the helper is fetched from
     * CoreSearchDatabaseHelper.getHelper.
     */
    private CoreSearchDatabaseHelper getHelper(Context context) {
        if (mDatabaseHelper == null) {
            mDatabaseHelper = CoreSearchDatabaseHelper.getHelper(context);
        }
        return mDatabaseHelper;
    }

    //core search banner ad part
    private PreparedQuery<CoreSearchBannerAd> mBannerAdsForSearchResultQuery;
    /**
     * Prepared on the first delete call and re-bound with each search result id after that.
     */
    private PreparedDelete<CoreSearchBannerAd> mBannerAdsForSearchResultDeleteQuery;

    /**
     * Lazily builds a query on core_search_id and returns every banner ad for the given search
     * result id.
     */
    public List<CoreSearchBannerAd> getBannerAdsForSearchResultId(long searchResultId) throws SQLException {
        if (mBannerAdsForSearchResultQuery == null) {
            QueryBuilder<CoreSearchBannerAd, Long> coreSearchBannerAdLongQueryBuilder = mDatabaseHelper.getCoreSearchBannerAdDao().queryBuilder();
            SelectArg selectArgForCoreSearchId = new SelectArg();
            coreSearchBannerAdLongQueryBuilder.where().eq("core_search_id", selectArgForCoreSearchId);
            mBannerAdsForSearchResultQuery = coreSearchBannerAdLongQueryBuilder.prepare();
        }
        mBannerAdsForSearchResultQuery.setArgumentHolderValue(0, searchResultId);
        return mDatabaseHelper.getCoreSearchBannerAdDao().query(mBannerAdsForSearchResultQuery);

    }

    /**
     * Also called from deleteResultRecursively. Removes every banner ad row whose core_search_id
     * matches.
     */
    public void deleteBannerAdsForSearchResultId(long searchResultId) throws SQLException {
        if (mBannerAdsForSearchResultDeleteQuery == null) {
            DeleteBuilder<CoreSearchBannerAd, Long> deleteBuilder = mDatabaseHelper.getCoreSearchBannerAdDao().deleteBuilder();
            SelectArg selectArgForCoreSearchId = new SelectArg();
            deleteBuilder.where().eq("core_search_id", selectArgForCoreSearchId);
            mBannerAdsForSearchResultDeleteQuery = deleteBuilder.prepare();
        }
        mBannerAdsForSearchResultDeleteQuery.setArgumentHolderValue(0, searchResultId);
        mDatabaseHelper.getCoreSearchBannerAdDao().delete(mBannerAdsForSearchResultDeleteQuery);
    }

    public void deleteProductAdsForSearchResultId(long searchResultId) {

    }


    /**
     * Prepared on first use by getCoreSearchLogDataFromSearchId.
     */
    private PreparedQuery<CoreSearchLogData> mCoreSearchLogDataForSearchResultQuery;

    /**
     * Returns the first log data row whose core_search_id matches, or null when there is none.
     */
    public CoreSearchLogData getCoreSearchLogDataFromSearchId(long searchResultId) throws SQLException {
        if (mCoreSearchLogDataForSearchResultQuery == null) {
            mCoreSearchLogDataForSearchResultQuery = getCoreSearchLogDataForSerchResultPreparedQuery();
        }
        mCoreSearchLogDataForSearchResultQuery.setArgumentHolderValue(0, searchResultId);
        return mDatabaseHelper.getCoreSearchLogDataDao().queryForFirst(mCoreSearchLogDataForSearchResultQuery);
    }

    /**
     * Binds the search result id at index 0 and the entity id at index 1, matching the where order
     * in getCompanyLogDataPreparedQuery.
     */
    public CompanyLogData getCompanyLogData(long searchResultId, String entityId) throws SQLException {
        if (mCompanyLogDataQuery == null) {
            mCompanyLogDataQuery = getCompanyLogDataPreparedQuery();
        }
        mCompanyLogDataQuery.setArgumentHolderValue(0, searchResultId);
        mCompanyLogDataQuery.setArgumentHolderValue(1, entityId);
        return mDatabaseHelper.getCompanyLogDataDao().queryForFirst(mCompanyLogDataQuery);
    }

    /**
     * Matches on search_result_id alone, so it removes the log data for every entity of that
     * search result.
     */
    private DeleteBuilder<CompanyLogData, String> getCompanyLogDataDeleteBuilder() throws SQLException {
        DeleteBuilder<CompanyLogData, String> deleteCompanyLogDataBuilder = mDatabaseHelper.getCompanyLogDataDao().deleteBuilder();
        SelectArg searchResultId = new SelectArg();
        deleteCompanyLogDataBuilder.where().eq("search_result_id", searchResultId);
        return deleteCompanyLogDataBuilder;
    }

}
