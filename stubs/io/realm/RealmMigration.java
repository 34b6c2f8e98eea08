// Stand-in for io.realm.RealmMigration (in-memory Realm stand-in): execute(realm, oldVersion) returns the new version.
package io.realm;

public interface RealmMigration {

    long execute(Realm realm, long oldVersion);
}
