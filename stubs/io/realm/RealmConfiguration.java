// Stand-in for the Realm library (io.realm), kept in memory: only the members this app calls.
package io.realm;

/**
 * Nothing is kept: the in-memory store starts empty in each process, so no schema version is
 * compared and no migration ever runs.
 */
public class RealmConfiguration {

    public static class Builder {

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
