// Stand-in for io.realm.RealmMigration (in-memory Realm stand-in): a(realm, oldVersion) returns the new version.
package io.realm;

public interface RealmMigration {

    long a(Realm realm, long oldVersion);
}
