/*
 * Holds the three Realm configurations and hands out instances built from them. openRealms sets up
 * the blocked-phones realm, which also starts BlockCallService, plus the selvimex-db and
 * selvimex-cache-db realms. Each static accessor opens a new instance per call, which the caller
 * must close. getReviews wraps ExpiredReviewsOnSubscribe so reviews are read lazily, once per
 * subscription.
 */
package com.selvimex.core.android.block.caller;

import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.block.realmmodule.BlockCallerModule;
import com.selvimex.core.android.block.service.BlockCallService;
import com.selvimex.core.android.review.model.ReviewEntity;
import com.selvimex.core.android.settings.realmmodule.SelvimexCacheRealmModule;
import com.selvimex.core.android.settings.realmmodule.SelvimexRealmModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.List;

import rx.Observable;

/**
 * Configurations are static; openRealms must run before blockedRealm, selvimexRealm or cacheRealm, or
 * Realm.getInstance receives a null configuration.
 */
public class RealmProvider {

    private static RealmConfiguration blockedDb;
    private static RealmConfiguration selvimexDb;
    private static RealmConfiguration cacheDb;

    public void openRealms(Context context) {
        openBlockRealm(context);
        openSelvimexRealm(context);
        openCacheRealm(context);
    }

    private void openBlockRealm(Context context) {

        // When a file at schema version 1 is opened, BlockRealmMigration brings it to version 2.
        blockedDb = new RealmConfiguration.Builder(context)
                .schemaVersion(2L)
                .name("blocked-phones")
                .migration(new BlockRealmMigration())
                .setModules(new BlockCallerModule())
                .build();

        // Started after blockedDb is assigned, so the service's handler can open blockedRealm with
        // this configuration.
        startBlockService(context);
    }

    private void openSelvimexRealm(Context context) {
        selvimexDb = new RealmConfiguration.Builder(context)
                .schemaVersion(1L)
                .name("selvimex-db")
                .setModules(new SelvimexRealmModule())
                .build();
    }

    private void openCacheRealm(Context context) {
        RealmConfiguration.Builder cacheDbBuilder = new RealmConfiguration.Builder(context);

        cacheDbBuilder.schemaVersion(2L)
                .name("selvimex-cache-db")
                .setModules(new SelvimexCacheRealmModule());

        // A schema mismatch deletes the cache file instead of migrating it, so cached data is lost
        // on any schema change.
        cacheDbBuilder.deleteRealmIfMigrationNeeded();

        cacheDb = cacheDbBuilder.build();

    }

    private void startBlockService(Context context) {
        context.startService(new Intent(context, BlockCallService.class));
    }

    public static Observable<List<ReviewEntity>> getReviews(final String selvimexId) {
        // Nothing is read until a subscriber arrives, and each subscriber triggers its own fetch.
        return Observable.create(new ExpiredReviewsOnSubscribe(selvimexId));
    }

    public static Realm blockedRealm() {
        return Realm.getInstance(blockedDb);
    }

    public static Realm selvimexRealm() {
        return Realm.getInstance(selvimexDb);
    }

    public static Realm cacheRealm() {
        return Realm.getInstance(cacheDb);
    }
}
