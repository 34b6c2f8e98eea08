// Stand-in for io.realm.Realm: a small in-memory object store in place of the native database.
// Each configuration name has one store, so every getInstance(config) sees what another wrote;
// stored objects are the model objects themselves, queries read model fields by name (reflection),
// writes need a transaction, and a cancelled transaction drops the rows added or removed in it
// (field values set in it stay). Nothing is written to disk: stores live as long as the process.
package io.realm;

public class Realm extends ad {

    private Realm(Store store) {
        super(store);
    }

    /** getInstance */
    public static Realm f(RealmConfiguration configuration) {
        return getInstance(configuration);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        Realm realm = new Realm(Store.open(configuration.path, configuration.schemaVersion));
        if (realm.store.version < configuration.schemaVersion) {
            realm.executeTransaction(opened -> migrate(opened, configuration));
        }
        return realm;
    }

    private static void migrate(Realm realm, RealmConfiguration configuration) {
        Store store = realm.store;
        if (store.version < configuration.schemaVersion) {
            if (configuration.migration != null) {
                configuration.migration.a(realm, store.version);
            } else if (configuration.deleteIfMigrationNeeded) {
                store.clearAll();
            } else {
                throw new IllegalStateException("Migration is required for " + configuration.name);
            }
            store.version = configuration.schemaVersion;
        }
    }

    public interface Transaction {

        void execute(Realm realm);

        class Callback extends af {

            public void onSuccess() {
            }

            public void onError(Exception e) {
            }

            @Override
            public void a() {
                onSuccess();
            }

            @Override
            public void a(Exception e) {
                onError(e);
            }
        }
    }
}
