/*
 * Owns the on-device SQLite database that stores search results, their metadata and mappings, and
 * the companies, persons, places, ads and log records behind them, and hands out OrmLite DAOs for
 * each entity. Callers obtain the one shared instance through getHelper and must pair every call
 * with close. A counter tracks these pairs, and only the close that brings it to zero closes the
 * database and drops the instance. Tables are created on first open. Both a version bump and
 * deleteAllTables drop and recreate every table, which discards the stored rows.
 */
package com.selvimex.core.android.searchapi.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.resources.XmlIds;
import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.searchapi.generic.model.Address;
import com.selvimex.core.android.searchapi.generic.model.CompanySplatter;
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
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResultMapping;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAd;
import com.selvimex.core.android.searchapi.xi.model.SearchAndCategoryAd;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class CoreSearchDatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Raising this number makes Android call onUpgrade on the next open, which here wipes and
     * recreates every table rather than migrating rows.
     */
    private static final int DATABASE_VERSION = 25;

    private static final String TAG = "CORE_XI_DATABASE_HELPER";

    private static final String DATABASE_NAME = "core_search.db";

    /**
     * Shared helper, created lazily in getHelper and reset to null by the final close, so the next
     * getHelper after that builds a new one.
     */
    private static CoreSearchDatabaseHelper mInstance = null;

    /**
     * Number of getHelper calls not yet matched by close. It is static so it outlives the instance
     * being discarded and recreated.
     */
    private final static AtomicInteger usageCounter = new AtomicInteger(0);

    /**
     * Each DAO field below is a lazy cache: it stays null until its getter first runs and is
     * cleared again when the last close shuts the database.
     */
    private Dao<CoreSearchResult, Long> mCoreSearchResult = null;

    private Dao<CoreSearchMetaData, Long> mCoreSearchMetaData = null;

    private Dao<CoreSearchResultMapping, Long> mCoreSearchResultMapping = null;

    private AndroidBaseDaoImpl<CompanySplatter, String> mCompanySplatterDao = null;

    private AndroidBaseDaoImpl<Company, String> mCompanyDao = null;

    private AndroidBaseDaoImpl<Person, String> mPersonDao = null;

    private AndroidBaseDaoImpl<Place, String> mPlaceDao = null;

    private Dao<PhoneNumber, Long> mPhoneNumberDao = null;

    private Dao<Logo, Long> mLogoDao = null;

    private Dao<Address, Long> mAddressDao = null;

    private Dao<SearchAndCategoryAd, Long> mSearchAndCategoryAdDao = null;

    private Dao<ProductAd, Long> mProductAdDao = null;

    private Dao<OfferAd, Long> mOfferAdDao = null;

    private Dao<CoreSearchBannerAd, Long> mCoreSearchBannerAdDao = null;

    private Dao<CoreSearchLogData, Long> mCoreSearchLogDataDao = null;

    private Dao<CompanyLogData, String> mCompanyLogDataDao = null;

    /**
     * Synchronized on the class, the same lock close takes, so creating the instance and counting
     * a user cannot interleave with the final close tearing it down. Example: two screens call
     * this and the count becomes 2, and the database stays open until both have called close.
     */
    public static synchronized CoreSearchDatabaseHelper getHelper(
            Context context) {
        if (mInstance == null)
            mInstance = new CoreSearchDatabaseHelper(
                    context.getApplicationContext());
        usageCounter.incrementAndGet();
        // The counter's string form is its current value, so this logs the count after the
        // increment.
        SelvimexLog.debug(CoreSearchDatabaseHelper.TAG,
                "getHelper() usageCount: " + usageCounter);
        return mInstance;
    }

    /**
     * Throws IllegalStateException unless the counter is exactly zero, that is, unless every
     * getHelper so far has been matched by a close.
     */
    public static void assertUsageCounterIsZero() {
        if (usageCounter.intValue() != 0) {
            throw new IllegalStateException(
                    "CoreSearchDatabaseHelper usage counter was not zero. This could mean there is a leak, ie. close() was not called same number of times as getHelper()");
        }
    }

    /**
     * Private so instances come only from getHelper. The name and version given here decide
     * whether Android calls onCreate or onUpgrade on first open.
     */
    private CoreSearchDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION,
                XmlIds.ormlite_config);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource source) {
        // One table per entity class. The same list appears in onUpgrade, deleteAllTables and
        // close, and each entity has its own getter, so a new entity needs a line in each place.
        try {
            TableUtils.createTable(source, CoreSearchResult.class);
            TableUtils.createTable(source, CoreSearchMetaData.class);
            TableUtils.createTable(source, CoreSearchResultMapping.class);
            TableUtils.createTable(source, CompanySplatter.class);
            TableUtils.createTable(source, Company.class);
            TableUtils.createTable(source, PhoneNumber.class);
            TableUtils.createTable(source, Person.class);
            TableUtils.createTable(source, Place.class);
            TableUtils.createTable(source, Logo.class);
            TableUtils.createTable(source, Address.class);
            TableUtils.createTable(source, SearchAndCategoryAd.class);
            TableUtils.createTable(source, ProductAd.class);
            TableUtils.createTable(source, OfferAd.class);
            TableUtils.createTable(source, CoreSearchBannerAd.class);
            TableUtils.createTable(source, CoreSearchLogData.class);
            TableUtils.createTable(source, CompanyLogData.class);
        } catch (SQLException e) {
            // The SQLException is turned into an unchecked exception because the overridden
            // signature cannot throw it, and only its message is kept.
            throw new RuntimeException("Could not create " + DATABASE_NAME
                    + ". " + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource source,
            int oldVersion, int newVersion) {
        // oldVersion and newVersion are not consulted: every table is dropped and then recreated
        // by onCreate, so any upgrade empties the cache. The true flag makes a missing table not
        // an error, so a version that lacked some table still upgrades.
        try {
            TableUtils.dropTable(source, CoreSearchResult.class, true);
            TableUtils.dropTable(source, CoreSearchMetaData.class, true);
            TableUtils.dropTable(source, CoreSearchResultMapping.class, true);
            TableUtils.dropTable(source, CompanySplatter.class, true);
            TableUtils.dropTable(source, Company.class, true);
            TableUtils.dropTable(source, Person.class, true);
            TableUtils.dropTable(source, Place.class, true);
            TableUtils.dropTable(source, PhoneNumber.class, true);
            TableUtils.dropTable(source, Logo.class, true);
            TableUtils.dropTable(source, Address.class, true);
            TableUtils.dropTable(source, SearchAndCategoryAd.class, true);
            TableUtils.dropTable(source, ProductAd.class, true);
            TableUtils.dropTable(source, OfferAd.class, true);
            TableUtils.dropTable(source, CoreSearchBannerAd.class, true);
            TableUtils.dropTable(source, CoreSearchLogData.class, true);
            TableUtils.dropTable(source, CompanyLogData.class, true);
        } catch (SQLException e) {
            throw new RuntimeException("could not update db: " + e.getMessage());
        }
        // Recreates the tables after all drops, and is reached only if no drop threw.
        onCreate(database, source);
    }

    // region entity getters
    public Dao<CoreSearchResult, Long> getCoreSearchResultDao()
            throws SQLException {
        // The first call asks OrmLite for the DAO and stores it, and later calls return the stored
        // one until close clears it. The other getters below follow the same pattern.
        if (mCoreSearchResult == null) {
            mCoreSearchResult = getDao(CoreSearchResult.class);
        }
        return mCoreSearchResult;
    }

    public Dao<CoreSearchMetaData, Long> getCoreSearchMetaDataDao()
            throws SQLException {
        if (mCoreSearchMetaData == null) {
            mCoreSearchMetaData = getDao(CoreSearchMetaData.class);
        }
        return mCoreSearchMetaData;
    }

    public Dao<CoreSearchResultMapping, Long> getCoreSearchResultMappingDao()
            throws SQLException {
        if (mCoreSearchResultMapping == null) {
            mCoreSearchResultMapping = getDao(CoreSearchResultMapping.class);
        }
        return mCoreSearchResultMapping;
    }

    public AndroidBaseDaoImpl<CompanySplatter, String> getCompanySplatterDao()
            throws SQLException {
        if (mCompanySplatterDao == null) {
            // The cast checks at runtime that the DAO OrmLite returns for this class is an
            // AndroidBaseDaoImpl, and throws ClassCastException here if it is some other Dao. That
            // subtype is what offers getSQLCursorLoader.
            mCompanySplatterDao = (AndroidBaseDaoImpl<CompanySplatter, String>) getDao(CompanySplatter.class);
        }
        return mCompanySplatterDao;
    }

    public AndroidBaseDaoImpl<Company, String> getCompanyDao()
            throws SQLException {
        if (mCompanyDao == null) {
            mCompanyDao = (AndroidBaseDaoImpl<Company, String>) getDao(Company.class);
        }
        return mCompanyDao;
    }

    public AndroidBaseDaoImpl<Person, String> getPersonDao()
            throws SQLException {
        if (mPersonDao == null) {
            // Returned to PersonLoaderFactory, whose cursor loader needs the AndroidBaseDaoImpl
            // type.
            mPersonDao = (AndroidBaseDaoImpl<Person, String>) getDao(Person.class);
        }
        return mPersonDao;
    }

    public AndroidBaseDaoImpl<Place, String> getPlaceDao() throws SQLException {
        if (mPlaceDao == null) {
            // GeoLoaderFactory builds its cursor loaders through this DAO.
            mPlaceDao = (AndroidBaseDaoImpl<Place, String>) getDao(Place.class);
        }
        return mPlaceDao;
    }

    public Dao<PhoneNumber, Long> getPhoneNumberDao() throws SQLException {
        if (mPhoneNumberDao == null) {
            mPhoneNumberDao = getDao(PhoneNumber.class);
        }
        return mPhoneNumberDao;
    }

    public Dao<Logo, Long> getLogoDao() throws SQLException {
        if (mLogoDao == null) {
            mLogoDao = getDao(Logo.class);
        }
        return mLogoDao;
    }

    public Dao<Address, Long> getAddressDao() throws SQLException {
        if (mAddressDao == null) {
            mAddressDao = getDao(Address.class);
        }
        return mAddressDao;
    }

    public Dao<SearchAndCategoryAd, Long> getSearchAndCategoryAdDao()
            throws SQLException {
        if (mSearchAndCategoryAdDao == null) {
            mSearchAndCategoryAdDao = getDao(SearchAndCategoryAd.class);
        }
        return mSearchAndCategoryAdDao;
    }

    public Dao<ProductAd, Long> getProductAdDao() throws SQLException {
        if (mProductAdDao == null) {
            mProductAdDao = getDao(ProductAd.class);
        }
        return mProductAdDao;
    }

    public Dao<OfferAd, Long> getOfferAdDao() throws SQLException {
        if (mOfferAdDao == null) {
            mOfferAdDao = getDao(OfferAd.class);
        }
        return mOfferAdDao;
    }

    public Dao<CoreSearchBannerAd, Long> getCoreSearchBannerAdDao()
            throws SQLException {
        if (mCoreSearchBannerAdDao == null) {
            mCoreSearchBannerAdDao = getDao(CoreSearchBannerAd.class);
        }
        return mCoreSearchBannerAdDao;
    }

    public Dao<CoreSearchLogData, Long> getCoreSearchLogDataDao()
            throws SQLException {
        if (mCoreSearchLogDataDao == null) {
            mCoreSearchLogDataDao = getDao(CoreSearchLogData.class);
        }
        return mCoreSearchLogDataDao;
    }

    /**
     * Keyed by String, unlike the other plain Dao getters here, which use Long ids.
     */
    public Dao<CompanyLogData, String> getCompanyLogDataDao()
            throws SQLException {
        if (mCompanyLogDataDao == null) {
            mCompanyLogDataDao = getDao(CompanyLogData.class);
        }
        return mCompanyLogDataDao;
    }

    // endregion

    @Override
    public void close() {
        // Takes the same class lock as getHelper. A concurrent getHelper therefore either counts
        // itself before the decrement, keeping the database open, or runs after teardown and
        // builds a new instance.
        synchronized (CoreSearchDatabaseHelper.class) {
        // Only the call that brings the count to exactly zero closes the database. Example: with a
        // count of 2, the first close leaves 1 and does nothing else, and the second close reaches
        // 0 and shuts down.
        if (usageCounter.decrementAndGet() == 0) {
            super.close();
            // The cached DAOs were obtained for the connection just closed, so they are dropped
            // and the getters will fetch fresh ones.
            mCoreSearchResult = null;
            mCoreSearchResultMapping = null;
            mCoreSearchMetaData = null;
            mPlaceDao = null;
            mCompanySplatterDao = null;
            mCompanyDao = null;
            mPersonDao = null;
            mPhoneNumberDao = null;
            mLogoDao = null;
            mAddressDao = null;
            mSearchAndCategoryAdDao = null;
            mProductAdDao = null;
            mOfferAdDao = null;
            mCoreSearchBannerAdDao = null;
            mCoreSearchLogDataDao = null;
            mCompanyLogDataDao = null;
            // Cleared so the next getHelper opens a new helper instead of returning this closed
            // one.
            mInstance = null;
        }
        SelvimexLog.debug(TAG, "close() usage count: " + usageCounter);
        }
    }

    /**
     * Empties every table by dropping and recreating it without changing the database version. Any
     * SQLException stops the sequence, so tables listed after the failing one are left untouched.
     */
    public void deleteAllTables() {
        try {
            dropAndCreateTable(CoreSearchResult.class);
            dropAndCreateTable(CoreSearchResultMapping.class);
            dropAndCreateTable(CoreSearchMetaData.class);
            dropAndCreateTable(CompanySplatter.class);
            dropAndCreateTable(Company.class);
            dropAndCreateTable(Person.class);
            dropAndCreateTable(Place.class);
            dropAndCreateTable(Address.class);
            dropAndCreateTable(Logo.class);
            dropAndCreateTable(PhoneNumber.class);
            dropAndCreateTable(SearchAndCategoryAd.class);
            dropAndCreateTable(ProductAd.class);
            dropAndCreateTable(OfferAd.class);
            dropAndCreateTable(CoreSearchBannerAd.class);
            dropAndCreateTable(CoreSearchLogData.class);
            dropAndCreateTable(CompanyLogData.class);
        } catch (SQLException sqle) {
            throw new RuntimeException("could not delete db");
        }
    }

    /**
     * Drops the table for any entity class and creates it again empty. The true flag makes a
     * missing table not an error, so this also creates a table that never existed.
     */
    public void dropAndCreateTable(Class<? extends Object> clazz)
            throws SQLException {
        ConnectionSource connectionSource = getConnectionSource();
        TableUtils.dropTable(connectionSource, clazz, true);
        TableUtils.createTable(connectionSource, clazz);
    }
}
