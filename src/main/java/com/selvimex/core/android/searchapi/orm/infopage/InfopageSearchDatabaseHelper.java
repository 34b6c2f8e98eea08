/*
 * Reference-counted singleton ORMLite open helper for the infopage database, with a lazily cached
 * DAO for each persisted detail entity. getHelper builds the single instance on first use and
 * increments a shared counter on every call; each caller must call close once. Only the close that
 * brings the counter to zero closes the underlying helper, clears several cached DAO fields and
 * drops the singleton, so the next getHelper builds a fresh one. getHelper and close both lock on
 * the class, so handing out and tearing down the instance cannot interleave. Schema changes drop
 * every table and recreate it, on version upgrade and through recreateTables, so stored rows are
 * discarded rather than migrated.
 */
package com.selvimex.core.android.searchapi.orm.infopage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.app.resources.XmlIds;
import com.selvimex.core.android.orm.AndroidBaseDaoImpl;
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
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.ImageLink;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.LabeledLink;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.OpeningHoursPersisted;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.concurrent.atomic.AtomicInteger;

public class InfopageSearchDatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String TAG = "CORE_IP_DATABASE_HELPER";
    /**
     * Number of getHelper calls not yet matched by close; for example two getHelper calls and one
     * close leave 1, and the database stays open.
     */
    private static final AtomicInteger usageCounter = new AtomicInteger(0);


    private static final String DATABASE_NAME = "mb_infopage.db";
    /**
     * Changing this makes the next open run onUpgrade, which drops and recreates every table and
     * so deletes all stored infopage data.
     */
    private static final int DATABASE_VERSION = 10;

    /**
     * Read and written only under the class lock held by getHelper and close.
     */
    private static InfopageSearchDatabaseHelper mInstance = null;
    private Dao<CompanyDetail, String> mCompanyDetailDao;
    private Dao<Address, String> mCompanyAddressDao;
    private Dao<PhoneNumber, String> mCompanyPhoneNumberDao;

    private Dao<Product, String> mCompanyProductsDao;
    private Dao<ProductAttributeFile, String> mCompanyFilesProductAttributeDao;

    private Dao<OpeningHoursPersisted, String> mCompanyOpeningHoursDao;
    private Dao<DaySpanPersisted, String> mOpeningHoursDayspanDao;

    private Dao<KliEntry, String> mCompanyKliEntryProductAttributeDao;
    private AndroidBaseDaoImpl<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry, String> mKliEntryDao;

    private Dao<LabeledLink, Integer> mLabeledLinkDao;
    private Dao<ImageLink, Integer> mImageLinkDao;
    private AndroidBaseDaoImpl<KliCategory, String> mKliCategoryDao;
    private Dao<Partner, String> mCompanyPartnerDao;
    private Dao<Location, String> mCompanyLocationDao;

    /**
     * Uses the application context so the long-lived instance keeps no reference to the caller's
     * context; the counter is incremented on every call, including the one that creates the
     * instance.
     */
    public static synchronized InfopageSearchDatabaseHelper getHelper(Context c) {
        if (mInstance == null) {
            mInstance = new InfopageSearchDatabaseHelper(c.getApplicationContext());
        }

        usageCounter.incrementAndGet();
        SelvimexLog.debug(TAG, "getHelper() usageCount: " + usageCounter);

        return mInstance;
    }

    /**
     * Throws for any nonzero count, so a negative count from extra close calls fails as well as a
     * positive one from a missing close.
     */
    public static void assertUsageCounterIsZero() {
        if (usageCounter.intValue() != 0) {
            throw new IllegalStateException("InfopageSearchDatabaseHelper usage counter was not zero. This could mean there is a leak, ie. close() was not called same number of times as getHelper()");
        }
    }


    /**
     * The last argument is the ORMLite table config resource, which ORMLite reads instead of
     * scanning the entity annotations; the null is the default cursor factory.
     */
    private InfopageSearchDatabaseHelper(Context c) {
        super(c, DATABASE_NAME, null, DATABASE_VERSION, XmlIds.ormlite_mb_infopage_db_config);
    }


    /**
     * Called when the database file is first created; the SQLException is wrapped because this
     * override cannot throw checked exceptions.
     */
    @Override
    public void onCreate(SQLiteDatabase arg0, ConnectionSource connectionSource) {
        try {
            createDatabaseTables();
        } catch (SQLException e) {
            throw new RuntimeException("Could not create " + DATABASE_NAME + ". " + e.getMessage());
        }
    }


    @Override
    public void onUpgrade(SQLiteDatabase db,
                          ConnectionSource connectionSource,
                          int oldVersion,
                          int newVersion) {
        // Both version numbers are ignored: any change drops all tables and onCreate then
        // recreates them empty.
        try {
            deleteDatabaseTables();
        } catch (SQLException err) {
            throw new RuntimeException("could not update db: " + err.getMessage());
        }
        onCreate(db, connectionSource);
    }

    @Override
    public void close() {
        // Same lock as the static synchronized getHelper, so getHelper cannot hand out mInstance
        // between the counter reaching zero and mInstance being cleared.
        synchronized (InfopageSearchDatabaseHelper.class) {
        // decrementAndGet returns the new value; going from 2 to 1 does nothing, and only the step
        // from 1 to 0 tears down.
        if (usageCounter.decrementAndGet() == 0) {
            // Closes ORMLite's connection source; after this the instance must not be used, and
            // the DAO fields below are cleared so they are fetched again on a fresh instance.
            super.close();
            mCompanyDetailDao = null;
            mCompanyLocationDao = null;
            mCompanyAddressDao = null;
            mCompanyPhoneNumberDao = null;

            mCompanyProductsDao = null;
            mCompanyFilesProductAttributeDao = null;
            mCompanyOpeningHoursDao = null;
            mOpeningHoursDayspanDao = null;
            mCompanyKliEntryProductAttributeDao = null;

            mKliEntryDao = null;
            mKliCategoryDao = null;
            // The next getHelper sees null and constructs a new helper.
            mInstance = null;
        }
        }

        // Logged outside the lock, so the count shown may already include other threads' changes.
        SelvimexLog.debug(TAG, "InfopageSearchDatabaseHelper close() usage count: " + usageCounter);
    }


    /**
     * Drop must come first, because createTable issues a plain CREATE TABLE that fails on a table
     * that still exists; failures are rethrown without the original message.
     */
    public void recreateTables() {
        try {
            deleteDatabaseTables();
            createDatabaseTables();

        } catch (SQLException err) {
            throw new RuntimeException("could not recreate db tables");
        }

    }

    /**
     * Creates one table per entity class; the two KliEntry classes are distinct entities with
     * separate tables.
     */
    private void createDatabaseTables() throws SQLException {
        ConnectionSource connectionSource = getConnectionSource();
        TableUtils.createTable(connectionSource, CompanyDetail.class);
        TableUtils.createTable(connectionSource, Address.class);
        TableUtils.createTable(connectionSource, PhoneNumber.class);
        TableUtils.createTable(connectionSource, Location.class);
        TableUtils.createTable(connectionSource, Partner.class);
        TableUtils.createTable(connectionSource, Product.class);
        TableUtils.createTable(connectionSource, ProductAttributeFile.class);
        TableUtils.createTable(connectionSource, DaySpanPersisted.class);
        TableUtils.createTable(connectionSource, OpeningHoursPersisted.class);
        TableUtils.createTable(connectionSource, KliEntry.class);
        TableUtils.createTable(connectionSource, com.selvimex.core.android.searchapi.generic.model.kli.KliEntry.class);
        TableUtils.createTable(connectionSource, KliCategory.class);
        TableUtils.createTable(connectionSource, LabeledLink.class);
        TableUtils.createTable(connectionSource, ImageLink.class);
    }

    /**
     * The true flag makes ORMLite ignore drop errors, so a table that is already missing does not
     * stop the remaining drops.
     */
    private void deleteDatabaseTables() throws SQLException {
        ConnectionSource connectionSource = getConnectionSource();
        TableUtils.dropTable(connectionSource, CompanyDetail.class, true);
        TableUtils.dropTable(connectionSource, Address.class, true);
        TableUtils.dropTable(connectionSource, PhoneNumber.class, true);
        TableUtils.dropTable(connectionSource, Location.class, true);
        TableUtils.dropTable(connectionSource, Partner.class, true);
        TableUtils.dropTable(connectionSource, Product.class, true);
        TableUtils.dropTable(connectionSource, ProductAttributeFile.class, true);
        TableUtils.dropTable(connectionSource, OpeningHoursPersisted.class, true);
        TableUtils.dropTable(connectionSource, DaySpanPersisted.class, true);
        TableUtils.dropTable(connectionSource, KliEntry.class, true);
        TableUtils.dropTable(connectionSource, com.selvimex.core.android.searchapi.generic.model.kli.KliEntry.class, true);
        TableUtils.dropTable(connectionSource, KliCategory.class, true);
        TableUtils.dropTable(connectionSource, LabeledLink.class, true);
        TableUtils.dropTable(connectionSource, ImageLink.class, true);
    }


    /**
     * This and the following getters fetch the DAO from ORMLite on first call and cache it in a
     * field; they are not synchronized, so two threads may both fetch it once.
     */
    public Dao<CompanyDetail, String> getCompanyDetailDao() throws SQLException {
        if (mCompanyDetailDao == null) {
            mCompanyDetailDao = getDao(CompanyDetail.class);
        }
        return mCompanyDetailDao;
    }

    public Dao<Location, String> getCompanyLocationDao() throws SQLException {
        if (mCompanyLocationDao == null) {
            mCompanyLocationDao = getDao(Location.class);
        }
        return mCompanyLocationDao;
    }

    public Dao<Partner, String> getCompanyPartnerDao() throws SQLException {
        if (mCompanyPartnerDao == null) {
            mCompanyPartnerDao = getDao(Partner.class);
        }
        return mCompanyPartnerDao;
    }

    public Dao<PhoneNumber, String> getCompanyPhonenumberDao() throws SQLException {
        if (mCompanyPhoneNumberDao == null) {
            mCompanyPhoneNumberDao = getDao(PhoneNumber.class);
        }
        return mCompanyPhoneNumberDao;
    }

    public Dao<Address, String> getCompanyAddressDao() throws SQLException {
        if (mCompanyAddressDao == null) {
            mCompanyAddressDao = getDao(Address.class);
        }
        return mCompanyAddressDao;
    }

    public Dao<Product, String> getCompanyProductsDao() throws SQLException {
        if (mCompanyProductsDao == null) {
            mCompanyProductsDao = getDao(Product.class);
        }
        return mCompanyProductsDao;
    }

    public Dao<ProductAttributeFile, String> getCompanyFileProductAttributeDao() throws SQLException {
        if (mCompanyFilesProductAttributeDao == null) {
            mCompanyFilesProductAttributeDao = getDao(ProductAttributeFile.class);
        }
        return mCompanyFilesProductAttributeDao;
    }

    public Dao<DaySpanPersisted, String> getOpeningHoursDayspanDao() throws SQLException {
        if (mOpeningHoursDayspanDao == null) {
            mOpeningHoursDayspanDao = getDao(DaySpanPersisted.class);
        }
        return mOpeningHoursDayspanDao;
    }

    public Dao<OpeningHoursPersisted, String> getCompanyOpeningHoursDao() throws SQLException {
        if (mCompanyOpeningHoursDao == null) {
            mCompanyOpeningHoursDao = getDao(OpeningHoursPersisted.class);
        }
        return mCompanyOpeningHoursDao;
    }

    public Dao<LabeledLink, Integer> getLabeledLinkDao() throws SQLException {
        if (mLabeledLinkDao == null) {
            mLabeledLinkDao = getDao(LabeledLink.class);
        }
        return mLabeledLinkDao;
    }

    public Dao<ImageLink, Integer> getImageLinkDao() throws SQLException {
        if (mImageLinkDao == null) {
            mImageLinkDao = getDao(ImageLink.class);
        }
        return mImageLinkDao;
    }

    public Dao<KliEntry, String> getCompanyKliEntryProductAttributeDao() throws SQLException {
        if (mCompanyKliEntryProductAttributeDao == null) {
            mCompanyKliEntryProductAttributeDao = getDao(KliEntry.class);
        }
        return mCompanyKliEntryProductAttributeDao;
    }

    /**
     * The unchecked cast needs the DAO class configured for this entity to be AndroidBaseDaoImpl
     * or a subclass; otherwise a ClassCastException is thrown here.
     */
    public AndroidBaseDaoImpl<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry, String> getKliEntryDao() throws SQLException {
        if (mKliEntryDao == null) {
            mKliEntryDao = (AndroidBaseDaoImpl<com.selvimex.core.android.searchapi.generic.model.kli.KliEntry, String>)
                    getDao(com.selvimex.core.android.searchapi.generic.model.kli.KliEntry.class);
        }
        return mKliEntryDao;
    }

    /**
     * Same cast rule as getKliEntryDao, applied to the KliCategory entity.
     */
    public AndroidBaseDaoImpl<KliCategory, String> getKliCategoryDao() throws SQLException {
        if (mKliCategoryDao == null) {
            mKliCategoryDao = (AndroidBaseDaoImpl<KliCategory, String>)
                    getDao(KliCategory.class);
        }

        return mKliCategoryDao;
    }

}
