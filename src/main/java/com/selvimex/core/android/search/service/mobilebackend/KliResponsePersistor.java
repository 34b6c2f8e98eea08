/*
 * Turns a KLI response from the mobile backend into KliCategory and KliEntry rows and writes them
 * through the DAOs of InfopageSearchDatabaseHelper. persist wraps the whole job in a batch on the
 * entry DAO. persistKliCategoriesAndData then walks the categories, saves each category's entries
 * straight away, and saves all categories together after the loop. Every row carries the
 * response's selvimex id, and entries also carry their category's OTF id, which links them to it.
 * Rows are written with createOrUpdate, so a row whose id already exists is updated instead of
 * inserted a second time.
 */
package com.selvimex.core.android.search.service.mobilebackend;

import android.content.Context;

import com.selvimex.core.android.mobilebackend.kli.model.api.Datum;
import com.selvimex.core.android.mobilebackend.kli.model.api.Entry;
import com.selvimex.core.android.mobilebackend.kli.model.api.MobileBackendKliResponse;
import com.selvimex.core.android.orm.ObjectPersistor;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.searchapi.generic.model.kli.KliCategory;
import com.selvimex.core.android.searchapi.generic.model.kli.KliEntry;
import com.selvimex.core.android.searchapi.orm.infopage.InfopageSearchDatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Persists KLI categories and their entries, each tagged with the company's selvimex id taken from
 * the response.
 */
public class KliResponsePersistor extends ObjectPersistor<MobileBackendKliResponse, InfopageSearchDatabaseHelper> {

    public KliResponsePersistor(Context context, InfopageSearchDatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    @Override
    protected void persist(final MobileBackendKliResponse response) throws SQLException {
        // ORMLite's callBatchTasks runs the whole categories-and-entries job as one batch on the
        // entry DAO, and any exception from it is rethrown as an SQLException with the original as
        // its cause.
        try {
            mDatabaseHelper.getKliEntryDao()
                    .callBatchTasks(new Callable<Object>() {
                        @Override
                        public Void call() throws SQLException {
                            persistKliCategoriesAndData(response);
                            return null;
                        }
                    });

        } catch (Exception e) {
            throw new SQLException(e);
        }
    }

    final Void persistKliCategoriesAndData(MobileBackendKliResponse response) throws SQLException {
        String selvimexId = response.getSelvimexId();
        List<Datum> kliCategories = response.getData();

        // A blank selvimex id, or a null or empty data list, ends the job with nothing written and
        // no error raised.
        if (StringHelper.isBlank(selvimexId) || kliCategories == null || kliCategories.isEmpty()) {
            return null;
        }

        List<KliCategory> categories = new ArrayList<>();
        Iterator<Datum> categoryIterator = kliCategories.iterator();
        // Loop through the categories and persist the categories and entries
        while (categoryIterator.hasNext()) {
            Datum category = categoryIterator.next();
            KliCategory kliCategory = new KliCategory();
            kliCategory.setSelvimexID(selvimexId);
            // Integer.parseInt throws NumberFormatException for a null or non-numeric OTF id such
            // as "12a". That unchecked exception aborts the whole job and reaches persist, which
            // wraps it as an SQLException.
            kliCategory.setOtfID(Integer.parseInt(category.getOtfId()));
            // getHeading is used without a null check, so every Datum must carry a heading.
            kliCategory.setStyle(category.getHeading().getStyle());
            kliCategory.setLabel(category.getHeading().getText());
            categories.add(kliCategory);

            List<Entry> kliEntries = category.getHeading().getEntries();
            if (kliEntries != null && !kliEntries.isEmpty()) {
                List<KliEntry> entries = new ArrayList<>();
                Iterator<Entry> entryIterator = kliEntries.iterator();
                while (entryIterator.hasNext()) {
                    Entry entry = entryIterator.next();
                    KliEntry kliEntry = new KliEntry();
                    kliEntry.setSelvimexID(selvimexId);
                    // Copied from the already parsed category instead of parsing again, so an
                    // entry's OTF id always equals its category's.
                    kliEntry.setOtfID(kliCategory.getOtfID());
                    kliEntry.setTargetSelvimexId(entry.getSelvimexRecordId());
                    kliEntry.setTargetLabel(entry.getText());
                    kliEntry.setTargetHeadingId(entry.getHeadingId());
                    entries.add(kliEntry);
                }
                // Entries are saved per category inside the loop, before any category row is
                // written, and the categories are saved once after the loop. For example, two
                // categories with 3 and 0 entries lead to one persistKliEntries call with 3 rows,
                // then one persistKliCategories call with 2 rows.
                persistKliEntries(entries);
            }
        }
        persistKliCategories(categories);

        return null;
    }

    private void persistKliCategories(final List<KliCategory> categories) throws SQLException {
        try {
            mDatabaseHelper.getKliCategoryDao()
                    .callBatchTasks(new Callable<Object>() {
                        @Override
                        public Object call() throws SQLException {
                            for (KliCategory category : categories) {
                                mDatabaseHelper.getKliCategoryDao().createOrUpdate(category);
                            }
                            return null;
                        }
                    });
        } catch (Exception e) {
            // The exception is logged and rethrown with only its message, so its type and stack
            // trace do not reach the caller; persistKliEntries does the same.
            SelvimexLog.error("CORE_OBJECT_PERSISTOR", "KLI Category persistor exception: %s", e.getMessage());
            throw new SQLException(e.getMessage());
        }
    }

    private void persistKliEntries(final List<KliEntry> entries) throws SQLException {
        try {
            mDatabaseHelper.getKliEntryDao()
                    .callBatchTasks(new Callable<Object>() {
                        @Override
                        public Void call() throws SQLException {
                            for (KliEntry entry : entries) {
                                mDatabaseHelper.getKliEntryDao().createOrUpdate(entry);
                            }
                            return null;
                        }
                    });
        } catch (Exception e) {
            SelvimexLog.error("CORE_OBJECT_PERSISTOR", "KLI Data Persistor exception: %s", e.getMessage());
            throw new SQLException(e.getMessage());
        }
    }
}
