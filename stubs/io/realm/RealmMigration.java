// Stand-in for the Realm library (io.realm), kept in memory: only the members this app calls.
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
