package com.selvimex.core.android.searchapi.orm.infopage;

import android.content.Context;

import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.searchapi.generic.model.detail.Address;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetail;
import com.selvimex.core.android.searchapi.generic.model.detail.DaySpanPersisted;
import com.selvimex.core.android.searchapi.generic.model.detail.KliEntry;
import com.selvimex.core.android.searchapi.generic.model.detail.Location;
import com.selvimex.core.android.searchapi.generic.model.detail.Partner;
import com.selvimex.core.android.searchapi.generic.model.detail.PhoneNumber;
import com.selvimex.core.android.searchapi.generic.model.detail.Product;
import com.selvimex.core.android.searchapi.generic.model.detail.ProductAttributeFile;
import com.selvimex.core.android.searchapi.generic.model.kli.KliCategory;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class InfopageSearchQueryHelper {
    private static final String TAG = "CORE_IP_SEARCH_QUERY_HELPER";

    private InfopageSearchDatabaseHelper mDatabaseHelper;

    /**
     * Shared instance handed out by getQueryHelper(); reset to null by close() once the usage
     * count reaches zero.
     */
    private static InfopageSearchQueryHelper mInstance = null;

    /**
     * Counts outstanding getQueryHelper() calls across all callers; close() shuts the database
     * when it drops to zero.
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);

    /**
     * Prepared statements are built on first use and kept for the life of this instance. Each
     * holds SelectArg placeholders that every call fills with setArgumentHolderValue before
     * running, so one statement object serves all callers.
     */
    private PreparedQuery<PhoneNumber> mCompanyhoneNumbersBySelvimexIdQuery;
    private PreparedQuery<Product> mCompanyProductsBySelvimexIdQuery;
    private PreparedQuery<Partner> mCompanyPartnersBySelvimexIdQuery;
    private PreparedQuery<Address> mCompanyAddressesBySelvimexIdQuery;
    private PreparedQuery<DaySpanPersisted> mCompanyDayspanProductAttributeBySelvimexIdQuery;
    private PreparedQuery<ProductAttributeFile> mCompanyFilesProductAttributesBySelvimexIdQuery;
    private PreparedQuery<Location> mCompanyLocationsBySelvimexIdQuery;
    private PreparedQuery<KliCategory> mKliCategoriesBySelvimexIdAndOtfIdQuery;
    private PreparedQuery<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry> mKliEntriesBySelvimexIdAndOtfIdQuery;
    private PreparedQuery<KliEntry> mCompanyKliEntriesBySelvimexIdQuery;
    private PreparedDelete<KliCategory> mKliCategoriesBySelvimexIdAndOtfIdDeleteQuery;
    private PreparedDelete<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry> mKliEntriesBySelvimexIdAndOtfIdDeleteQuery;
    private PreparedDelete<PhoneNumber> mCompanyPhoneNuumbersBySelvimexIdDeleteQuery;
    private PreparedDelete<Product> mCompnayProductsBySelvimexIdDeleteQuery;
    private PreparedDelete<Partner> mCompanyPartnersBySelvimexIdDeleteQuery;
    private PreparedDelete<Location> mCompanyLocationsBySelvimexIdDeleteQuery;
    private PreparedDelete<KliEntry> mCompanyKliEntriesBySelvimexIdDeleteQuery;
    private PreparedQuery<KliCategory> mKliCategoryCountBySelvimexIdAndOtfIdQuery;
    private PreparedQuery<Address> mCompanyAddressCountBySelvimexIdQuery;
    private PreparedDelete<Address> mCompanyAddressesBySelvimexIdDeleteQuery;
    private PreparedQuery<CompanyDetail> mCompanyDetailCountBySelvimexIDQuiery;
    private PreparedDelete<ProductAttributeFile> mCompanyProductFilesBySelvimexIdDeleteQuery;
    private PreparedDelete<DaySpanPersisted> mCompanyDayspanProductAttributeBySelvimexIdDeleteQuery;


    /**
     * Returns false both when no record matches and when the count query fails, because the count
     * stays at 0 on SQLException.
     */
    public synchronized boolean hasCompanyDetails(String selvimexId) {

        int numberOfRecords = 0;

        try {
            if (mCompanyDetailCountBySelvimexIDQuiery == null) {
                QueryBuilder<CompanyDetail, String> builder = mDatabaseHelper.getCompanyDetailDao().queryBuilder();
                builder.setCountOf(true);
                SelectArg selvimexIDArgument = new SelectArg();
                builder.where().eq("selvimex_id", selvimexIDArgument);
                mCompanyDetailCountBySelvimexIDQuiery = builder.prepare();
            }

            mCompanyDetailCountBySelvimexIDQuiery.setArgumentHolderValue(0, selvimexId);
            // countOf returns a long; the cast to int is fine for a per-id count.
            numberOfRecords = (int) mDatabaseHelper.getCompanyDetailDao().countOf(mCompanyDetailCountBySelvimexIDQuiery);

            SelvimexLog.info(TAG, "Number of company detail records with acme ID " + selvimexId + " : " + numberOfRecords);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return numberOfRecords > 0 ? true : false;

    }

    /**
     * Returns null when no detail has that id or when the lookup throws SQLException.
     */
    public CompanyDetail getCompanyDetailBySelvimexID(String selvimexId) {

        CompanyDetail companyDetail = null;

        try {

            companyDetail = mDatabaseHelper.getCompanyDetailDao().queryForId(selvimexId);

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return companyDetail;
    }

    /**
     * Deletes a single company detail record by ID
     *
     * @param selvimexId The ID of the company detail record that is to be deleted
     * @throws SQLException
     */
    public void deleteCompanyDetailBySelvimexID(String selvimexId) throws SQLException {

        mDatabaseHelper.getCompanyDetailDao().deleteById(selvimexId);

    }

    /**
     * Checks whether any Address records exist for the company with the given ID.
     *
     * @param selvimexId The ID of the company
     * @return true if at least one address exists, false otherwise or in case of errors
     */
    public synchronized boolean hasCompanyAddresses(String selvimexId) {

        long numberOfRecords;

        try {
            if (mCompanyAddressCountBySelvimexIdQuery == null) {
                QueryBuilder<Address, String> builder = mDatabaseHelper.getCompanyAddressDao().queryBuilder();
                builder.setCountOf(true);
                SelectArg selvimexIDArgument = new SelectArg();
                builder.where().eq("selvimex_id", selvimexIDArgument);
                mCompanyAddressCountBySelvimexIdQuery = builder.prepare();
            }

            mCompanyAddressCountBySelvimexIdQuery.setArgumentHolderValue(0, selvimexId);
            numberOfRecords = mDatabaseHelper.getCompanyAddressDao().countOf(mCompanyAddressCountBySelvimexIdQuery);

        } catch (SQLException e) {
            e.printStackTrace();
            numberOfRecords = 0L;
        }

        return numberOfRecords > 0L ? true : false;

    }

    /**
     * Deletes all Address records belonging to given company with ID.
     *
     * @param selvimexId The ID of the company whose addresses are to be deleted.
     * @throws SQLException
     */
    public synchronized void deleteAddressesBySelvimexID(String selvimexId) throws SQLException {

        if (mCompanyAddressesBySelvimexIdDeleteQuery == null) {

            DeleteBuilder<Address, String> builder = mDatabaseHelper.getCompanyAddressDao().deleteBuilder();
            SelectArg selvimexIDArgument = new SelectArg();
            builder.where().eq("selvimex_id", selvimexIDArgument);
            mCompanyAddressesBySelvimexIdDeleteQuery = builder.prepare();

        }
        mCompanyAddressesBySelvimexIdDeleteQuery.setArgumentHolderValue(0, selvimexId);
        mDatabaseHelper.getCompanyAddressDao().delete(mCompanyAddressesBySelvimexIdDeleteQuery);

    }

    /**
     * Deletes all Company Location records for a given company with ID.
     *
     * @param selvimexId The ID of the company whose Company Locations are to be deleted.
     * @throws SQLException
     */
    public synchronized void deleteCompanyLocationsBySelvimexId(String selvimexId) throws SQLException {

        if (mCompanyLocationsBySelvimexIdDeleteQuery == null) {

            DeleteBuilder<Location, String> builder = mDatabaseHelper.getCompanyLocationDao().deleteBuilder();
            SelectArg selvimexIDArgument = new SelectArg();
            builder.where().eq("selvimex_id", selvimexIDArgument);
            mCompanyLocationsBySelvimexIdDeleteQuery = builder.prepare();

        }
        mCompanyLocationsBySelvimexIdDeleteQuery.setArgumentHolderValue(0, selvimexId);
        mDatabaseHelper.getCompanyLocationDao().delete(mCompanyLocationsBySelvimexIdDeleteQuery);

    }

    /**
     * Deletes all Phone Number records for a given company with ID.
     *
     * @param selvimexId The ID of the company whose Phone Numbers are to be deleted.
     * @throws SQLException
     */
    public synchronized void deleteCompanyPhonenumbersBySelvimexID(String selvimexId) throws SQLException {
        if (mCompanyPhoneNuumbersBySelvimexIdDeleteQuery == null) {
            DeleteBuilder<PhoneNumber, String> builder = mDatabaseHelper.getCompanyPhonenumberDao().deleteBuilder();
            SelectArg selvimexIDArgument = new SelectArg();
            builder.where().eq("selvimex_id", selvimexIDArgument);
            mCompanyPhoneNuumbersBySelvimexIdDeleteQuery = builder.prepare();
        }
        mCompanyPhoneNuumbersBySelvimexIdDeleteQuery.setArgumentHolderValue(0, selvimexId);
        mDatabaseHelper.getCompanyPhonenumberDao().delete(mCompanyPhoneNuumbersBySelvimexIdDeleteQuery);
    }

    /**
     * Returns the Address records of the company with the given ID.
     *
     * @param selvimexId The ID of the company
     * @return List of Address beans or an empty list in case of errors
     */
    public synchronized List<Address> getCompanyAddressesBySelvimexID(final String selvimexId) {

        return executeSqlCommand(new SqlQueryCommand<Address>() {

            @Override
            public List<Address> executeSqlQuery() throws SQLException {

                if (mCompanyAddressesBySelvimexIdQuery == null) {

                    QueryBuilder<Address, String> builder = mDatabaseHelper.getCompanyAddressDao().queryBuilder();
                    SelectArg selvimexIDArgument = new SelectArg();
                    builder.where().eq("selvimex_id", selvimexIDArgument);
                    mCompanyAddressesBySelvimexIdQuery = builder.prepare();

                }
                mCompanyAddressesBySelvimexIdQuery.setArgumentHolderValue(0, selvimexId);
                return mDatabaseHelper.getCompanyAddressDao().query(mCompanyAddressesBySelvimexIdQuery);

            }

        });

    }

    /**
     * Returns the Company Location records of the company with the given ID.
     *
     * @param selvimexId The ID of the company
     * @return List of Location beans or an empty list in case of errors
     */
    public synchronized List<Location> getCompanyLocationsBySelvimexID(final String selvimexId) {
        return executeSqlCommand(new SqlQueryCommand<Location>() {
            @Override
            public List<Location> executeSqlQuery() throws SQLException {
                if (mCompanyLocationsBySelvimexIdQuery == null) {
                    QueryBuilder<Location, String> builder = mDatabaseHelper.getCompanyLocationDao().queryBuilder();
                    SelectArg selvimexIDArgument = new SelectArg();
                    builder.where().eq("selvimex_id", selvimexIDArgument);
                    mCompanyLocationsBySelvimexIdQuery = builder.prepare();

                }
                mCompanyLocationsBySelvimexIdQuery.setArgumentHolderValue(0, selvimexId);
                return mDatabaseHelper.getCompanyLocationDao().query(mCompanyLocationsBySelvimexIdQuery);

            }

        });
    }

    /**
     * Returns the Phone Number records of the company with the given ID.
     *
     * @param selvimexId The ID of the company whose phone numbers are to be returned.
     * @return List of PhoneNumber beans or an empty list in case of errors
     */
    public synchronized List<PhoneNumber> getCompanyPhonenumbersBySelvimexId(final String selvimexId) {
        return executeSqlCommand(new SqlQueryCommand<PhoneNumber>() {
            @Override
            public List<PhoneNumber> executeSqlQuery() throws SQLException {
                if (mCompanyhoneNumbersBySelvimexIdQuery == null) {
                    QueryBuilder<PhoneNumber, String> builder = mDatabaseHelper.getCompanyPhonenumberDao().queryBuilder();
                    SelectArg selvimexIDArgument = new SelectArg();
                    builder.where().eq("selvimex_id", selvimexIDArgument);
                    mCompanyhoneNumbersBySelvimexIdQuery = builder.prepare();

                }
                mCompanyhoneNumbersBySelvimexIdQuery.setArgumentHolderValue(0, selvimexId);
                return mDatabaseHelper.getCompanyPhonenumberDao().query(mCompanyhoneNumbersBySelvimexIdQuery);
            }
        });
    }

    /**
     * Returns the Product records of the company with the given ID.
     *
     * @param selvimexId The ID of the company whose products are to be returned.
     * @return List of Product beans
     * @throws SQLException
     */
    public synchronized List<Product> getCompanyProductsBySelvimexId(final String selvimexId) throws SQLException {

        if (mCompanyProductsBySelvimexIdQuery == null) {

            QueryBuilder<Product, String> builder = mDatabaseHelper.getCompanyProductsDao().queryBuilder();
            SelectArg selvimexIDArgument = new SelectArg();
            builder.where().eq("selvimex_id", selvimexIDArgument);
            mCompanyProductsBySelvimexIdQuery = builder.prepare();

        }
        mCompanyProductsBySelvimexIdQuery.setArgumentHolderValue(0, selvimexId);

        return mDatabaseHelper.getCompanyProductsDao().query(mCompanyProductsBySelvimexIdQuery);
    }

    /**
     * Deletes all Product records for a given company with ID.
     *
     * @param selvimexId The ID of the company whose Products are to be deleted.
     * @throws SQLException
     */
    public synchronized void deleteCompanyProductsBySelvimexId(String selvimexId) throws SQLException {

        if (mCompnayProductsBySelvimexIdDeleteQuery == null) {

            DeleteBuilder<Product, String> builder = mDatabaseHelper.getCompanyProductsDao().deleteBuilder();
            SelectArg selvimexIDArgument = new SelectArg();
            builder.where().eq("selvimex_id", selvimexIDArgument);
            mCompnayProductsBySelvimexIdDeleteQuery = builder.prepare();

        }
        mCompnayProductsBySelvimexIdDeleteQuery.setArgumentHolderValue(0, selvimexId);
        mDatabaseHelper.getCompanyProductsDao().delete(mCompnayProductsBySelvimexIdDeleteQuery);

    }

    /**
     * Returns the Company Product File Attribute records of the company with the given ID.
     *
     * @param selvimexId The ID of the company whose product file attributes are to be returned.
     * @return List of ProductAttributeFile beans or empty list in case of errors
     */
    public synchronized List<ProductAttributeFile> getCompanyFileProductAttributesBySelvimexId(final String selvimexId) {

        return executeSqlCommand(new SqlQueryCommand<ProductAttributeFile>() {
            @Override
            public List<ProductAttributeFile> executeSqlQuery() throws SQLException {
                if (mCompanyFilesProductAttributesBySelvimexIdQuery == null) {
                    QueryBuilder<ProductAttributeFile, String> builder = mDatabaseHelper.getCompanyFileProductAttributeDao().queryBuilder();
                    SelectArg selvimexIDArgument = new SelectArg();
                    builder.where().eq("selvimex_id", selvimexIDArgument);
                    mCompanyFilesProductAttributesBySelvimexIdQuery = builder.prepare();

                }
                mCompanyFilesProductAttributesBySelvimexIdQuery.setArgumentHolderValue(0, selvimexId);
                return mDatabaseHelper.getCompanyFileProductAttributeDao().query(mCompanyFilesProductAttributesBySelvimexIdQuery);
            }
        });

    }

    /**
     * Deletes all Product File Attribute records for a given company with ID.
     *
     * @param selvimexId The ID of the company whose Product File attributes are to be deleted.
     * @throws SQLException
     */
    public synchronized void deleteCompanyFileProductAttributesBySelvimexId(String selvimexId) throws SQLException {

        if (mCompanyProductFilesBySelvimexIdDeleteQuery == null) {
            DeleteBuilder<ProductAttributeFile, String> builder = mDatabaseHelper.getCompanyFileProductAttributeDao().deleteBuilder();
            SelectArg selvimexIDArgument = new SelectArg();
            builder.where().eq("selvimex_id", selvimexIDArgument);
            mCompanyProductFilesBySelvimexIdDeleteQuery = builder.prepare();
        }
        mCompanyProductFilesBySelvimexIdDeleteQuery.setArgumentHolderValue(0, selvimexId);
        mDatabaseHelper.getCompanyFileProductAttributeDao().delete(mCompanyProductFilesBySelvimexIdDeleteQuery);

    }

    /**
     * Counts KLI category rows matching both the selvimex id and the otf id. Unlike the other
     * has-methods, this propagates SQLException instead of reporting false.
     */
    public synchronized boolean doesKliDetailsForSelvimexIdAndOtfIdExistInInfopageDB(String selvimexId, int otfId) throws SQLException {

        long recordCount = 0;
        if (mKliCategoryCountBySelvimexIdAndOtfIdQuery == null) {

            QueryBuilder<KliCategory, String> builder = mDatabaseHelper.getKliCategoryDao().queryBuilder();
            builder.setCountOf(true);
            Where<KliCategory, String> queryCondition = builder.where();
            queryCondition.eq("selvimex_id", new SelectArg());
            queryCondition.and();
            queryCondition.eq("otf_id", new SelectArg());
            mKliCategoryCountBySelvimexIdAndOtfIdQuery = builder.prepare();
        }
        // Argument indexes follow the order of the eq() calls when the statement was built: 0 is
        // selvimex_id and 1 is otf_id. Reordering those eq() calls without changing these indexes
        // would bind the values to the wrong columns.
        mKliCategoryCountBySelvimexIdAndOtfIdQuery.setArgumentHolderValue(0, selvimexId);
        mKliCategoryCountBySelvimexIdAndOtfIdQuery.setArgumentHolderValue(1, otfId);
        recordCount = mDatabaseHelper.getKliCategoryDao().countOf(mKliCategoryCountBySelvimexIdAndOtfIdQuery);

        SelvimexLog.info(TAG, "Number of KLI categories with category %s for company with acme id %s is %s", otfId, selvimexId, recordCount);

        return recordCount > 0 ? true : false;

    }

    /**
     * Returns the cached statement with its placeholders still unbound by this method. Before
     * running it, the caller sets index 0 to the selvimex id and index 1 to the otf id. The same
     * object is handed to every caller, so the values bound last are the ones used.
     */
    public PreparedQuery<KliCategory> getKliCategoryPreparedQuery() throws SQLException {

        if (mKliCategoriesBySelvimexIdAndOtfIdQuery == null) {
            QueryBuilder<KliCategory, String> builder = mDatabaseHelper.getKliCategoryDao().queryBuilder();
            Where<KliCategory, String> queryCondition = builder.where();
            queryCondition.eq("selvimex_id", new SelectArg());
            queryCondition.and();
            queryCondition.eq("otf_id", new SelectArg());
            mKliCategoriesBySelvimexIdAndOtfIdQuery = builder.prepare();
        }

        return mKliCategoriesBySelvimexIdAndOtfIdQuery;

    }

    /**
     * Removes only the categories for this selvimex id and otf id pair; categories for other otf ids
     * of the same company remain.
     */
    public synchronized void deleteKliCategoriesBySelvimexAndOtfId(final String selvimexId, int otfId) throws SQLException {

        if (mKliCategoriesBySelvimexIdAndOtfIdDeleteQuery == null) {
            DeleteBuilder<KliCategory, String> builder = mDatabaseHelper.getKliCategoryDao().deleteBuilder();
            Where<KliCategory, String> queryCondition = builder.where();
            queryCondition.eq("selvimex_id", new SelectArg());
            queryCondition.and();
            queryCondition.eq("otf_id", new SelectArg());
            mKliCategoriesBySelvimexIdAndOtfIdDeleteQuery = builder.prepare();

        }

        mKliCategoriesBySelvimexIdAndOtfIdDeleteQuery.setArgumentHolderValue(0, selvimexId);
        mKliCategoriesBySelvimexIdAndOtfIdDeleteQuery.setArgumentHolderValue(1, otfId);
        mDatabaseHelper.getKliCategoryDao().delete(mKliCategoriesBySelvimexIdAndOtfIdDeleteQuery);
    }

    /**
     * Same contract as getKliCategoryPreparedQuery(): the caller binds index 0 to the selvimex id and
     * index 1 to the otf id.
     */
    public PreparedQuery<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry> getKliEntryPreparedQuery() throws SQLException {

        if (mKliEntriesBySelvimexIdAndOtfIdQuery == null) {

            QueryBuilder<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry, String> builder = mDatabaseHelper.getKliEntryDao().queryBuilder();
            Where<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry, String> queryCondition = builder.where();
            queryCondition.eq("selvimex_id", new SelectArg());
            queryCondition.and();
            queryCondition.eq("otf_id", new SelectArg());
            mKliEntriesBySelvimexIdAndOtfIdQuery = builder.prepare();

        }

        return mKliEntriesBySelvimexIdAndOtfIdQuery;

    }

    /**
     * Reuses the shared statement from getKliEntryPreparedQuery() and binds both placeholders
     * before querying. An SQLException is propagated and is not turned into an empty list.
     */
    public synchronized List<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry> getKliEntriesBySelvimexIdAndOtfId(final String selvimexId, int otfId) throws SQLException {

        PreparedQuery<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry> preparedQuery = getKliEntryPreparedQuery();
        preparedQuery.setArgumentHolderValue(0, selvimexId);
        preparedQuery.setArgumentHolderValue(1, otfId);
        return mDatabaseHelper.getKliEntryDao().query(preparedQuery);

    }

    /**
     * Removes only the entries for this selvimex id and otf id pair.
     */
    public synchronized void deleteKliEntriesBySelvimexIdAndOtfId(final String selvimexId, int otfId) throws SQLException {

        if (mKliEntriesBySelvimexIdAndOtfIdDeleteQuery == null) {

            DeleteBuilder<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry, String> builder = mDatabaseHelper.getKliEntryDao().deleteBuilder();
            Where<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry, String> queryCondition = builder.where();
            queryCondition.eq("selvimex_id", new SelectArg());
            queryCondition.and();
            queryCondition.eq("otf_id", new SelectArg());
            mKliEntriesBySelvimexIdAndOtfIdDeleteQuery = builder.prepare();
        }

        mKliEntriesBySelvimexIdAndOtfIdDeleteQuery.setArgumentHolderValue(0, selvimexId);
        mKliEntriesBySelvimexIdAndOtfIdDeleteQuery.setArgumentHolderValue(1, otfId);
        mDatabaseHelper.getKliEntryDao().delete(mKliEntriesBySelvimexIdAndOtfIdDeleteQuery);
    }

    /**
     * Deletes a complete Information Page response stored in the local database, by ID
     *
     * @param selvimexId The ID of the company record that is to be delleted
     * @throws SQLException
     */
    public void deleteInfopageResponseBySelvimexId(String selvimexId) throws SQLException {

        deleteCompanyDetailBySelvimexID(selvimexId);
        deleteAddressesBySelvimexID(selvimexId);
        deleteCompanyLocationsBySelvimexId(selvimexId);
        deleteCompanyPhonenumbersBySelvimexID(selvimexId);
        deleteCompanyProductsBySelvimexId(selvimexId);
        deleteCompanyFileProductAttributesBySelvimexId(selvimexId);
    }

    /**
     * Deletes all Information Page responses stored in the local database
     */
    public void deleteAllInfopageResponsesInDB() {

        mDatabaseHelper.recreateTables(); //Recreating the tables leaves them empty

    }

    public InfopageSearchQueryHelper(Context context) {

        mDatabaseHelper = getHelper(context);

    }

    /**
     * Returns the shared query helper and increments its usage counter.
     * <p>Every call has to be matched by a call to close().</p>
     *
     * @param context
     * @return the shared query helper
     */
    public static synchronized InfopageSearchQueryHelper getQueryHelper(Context context) {
        if (mInstance == null) {
            mInstance = new InfopageSearchQueryHelper(context);
        }

        usageCounter.incrementAndGet();
        SelvimexLog.debug(TAG, "getQueryHelper() usageCount: " + usageCounter);
        return mInstance;
    }

    /**
     * Fetches the database helper only when none is set yet; a helper already held by this
     * instance is returned unchanged.
     */
    private InfopageSearchDatabaseHelper getHelper(Context context) {

        if (mDatabaseHelper == null) {

            mDatabaseHelper = InfopageSearchDatabaseHelper.getHelper(context);

        }

        return mDatabaseHelper;

    }

    /**
     * Wraps a query that may throw SQLException so that executeSqlCommand can supply the
     * empty-list fallback in one place.
     */
    interface SqlQueryCommand<T> {

        public List<T> executeSqlQuery() throws SQLException;

    }

    /**
     * Starts with an empty list so that an SQLException yields an empty list rather than null.
     * Only SQLException is caught; runtime exceptions from the command still reach the caller.
     */
    public <T> List<T> executeSqlCommand(SqlQueryCommand<T> sqlQueryCommand) {
        List<T> result = new ArrayList<>();
        try {
            result = sqlQueryCommand.executeSqlQuery();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Releases one use taken by getQueryHelper(). When the count reaches zero the database helper
     * is closed and the shared instance is dropped, so the next getQueryHelper() builds a new
     * helper with an empty set of cached statements. Calling close() more often than
     * getQueryHelper() drives the counter below zero, and it then never returns to zero.
     */
    public void close() {

        synchronized (InfopageSearchQueryHelper.class) {
            if (usageCounter.decrementAndGet() == 0)
            {
                mDatabaseHelper.close();
                mInstance = null;
            }
        }
    }

    /**
     * Throws IllegalStateException while any getQueryHelper() call is still unmatched by close().
     * Passes silently at zero.
     */
    public static void assertUsageCounterIsZero() {
        if (usageCounter.intValue() != 0) {
            throw new IllegalStateException("CoreSearchQueryHelper usage counter was not zero. This could mean there is a leak, ie. close() was not called same number of times as getHelper()");
        }
    }
}
