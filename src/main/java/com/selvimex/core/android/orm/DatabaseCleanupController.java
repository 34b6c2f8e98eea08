/*
 * Runs the registered database cleanups one after another each time the screen resumes. It also
 * drops cached Realm company details and social hub images when no back stack entry still shows
 * them. onCreate builds the cleanup list, onResume starts a fresh pass over it, and each cleanup
 * reports back through onDatabaseCleanupCompleted, which starts the next one. The context must be
 * a FragmentActivity, because every check reads its support back stack.
 */
package com.selvimex.core.android.orm;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.controller.BaseController;
import com.selvimex.core.android.searchapi.generic.model.detail.CompanyDetailRealm;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDatabaseCleanupUtil;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseCleanupUtil;
import com.selvimex.core.android.searchapi.orm.infopage.InfopageSearchDatabaseCleanupUtil;
import com.selvimex.core.android.searchapi.socialhub.realm.model.SocialHubImageResponse;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DatabaseCleanupController extends BaseController implements DatabaseCleanupUtil.DatabaseCleanupCallbackInterface {

    /**
     * Cleanups in the order they run. The list is built only in onCreate, so onCreate must come
     * before onResume.
     */
    private List<DatabaseCleanupUtil> mDatabaseCleanupUtils;
    /**
     * Position in the current pass. It is replaced on each resume, so a new pass always restarts
     * from the first cleanup.
     */
    private Iterator<DatabaseCleanupUtil> mDatabaseCleanupIterator;

    public DatabaseCleanupController(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDatabaseCleanupUtils = new ArrayList<DatabaseCleanupUtil>();
        mDatabaseCleanupUtils.add(new HafasDatabaseCleanupUtil(mContext));
        mDatabaseCleanupUtils.add(new CoreSearchDatabaseCleanupUtil(mContext));
        mDatabaseCleanupUtils.add(new InfopageSearchDatabaseCleanupUtil(mContext));
    }

    @Override
    public void onResume() {
        super.onResume();

        mDatabaseCleanupIterator = mDatabaseCleanupUtils.iterator();
        cleanNextDatabase();
    }

    @Override
    public void onDatabaseCleanupCompleted() {
        cleanNextDatabase();
    }

    /**
     * Starts at most one cleanup, whose completion calls back here, so the cleanups run strictly
     * in sequence. The two Realm checks run on every call, not only at the end. A pass over three
     * cleanups that each report back calls this four times, and the last call has an exhausted
     * iterator.
     */
    private void cleanNextDatabase() {
        if (mDatabaseCleanupIterator.hasNext())
            mDatabaseCleanupIterator.next().clearDatabaseIfNotUsedByFragmentsOnOnBackStack(this);
        cleanInfoPageDbIfNecessary();
        cleanSocialHubDbIfNecessary();
    }

    private void cleanInfoPageDbIfNecessary() {
        FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
        int backStackEntryCount = fm.getBackStackEntryCount();
        boolean infoPageFragmentStillInUse = false;
        for (int i = 0; i < backStackEntryCount; i ++) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            // An entry with this name keeps company details in use, so nothing is deleted while
            // any such entry is on the back stack.
            if ("COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT".equals(entry.getName())) {
                infoPageFragmentStillInUse = true;
                break;
            }
        }
        // clear db
        if (!infoPageFragmentStillInUse) {
            // The transaction deletes every stored company detail, and the Realm instance is
            // closed after the transaction finishes.
            Realm realm = RealmProvider.cacheRealm();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(CompanyDetailRealm.class).findAll().clear();
                }
            });
            realm.close();
        }
    }

    private void cleanSocialHubDbIfNecessary() {
        FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
        int backStackEntryCount = fm.getBackStackEntryCount();
        boolean socialHubFragmentStillInUse = false;
        for (int i = 0; i < backStackEntryCount; i ++) {
            FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(i);
            String entryName = entry.getName();
            // Social hub images are kept while either a company detail entry or a search results
            // entry is on the back stack.
            if ("COMPANY_DETAIL_FRAGMENT.SLIDING_FRAGMENT".equals(entryName) ||
                    "com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT".equals(entryName)) {
                socialHubFragmentStillInUse = true;
                break;
            }
        }
        // clear db
        if (!socialHubFragmentStillInUse) {
            Realm realm = RealmProvider.cacheRealm();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.where(SocialHubImageResponse.class).findAll().clear();
                }
            });
            realm.close();
        }
    }
}
