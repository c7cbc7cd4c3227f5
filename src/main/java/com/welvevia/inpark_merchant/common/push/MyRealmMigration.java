/*
 * Realm migration hook that logs the old schema version and reads the schema, changing nothing
 * whatever versions are passed.
 */
package com.welvevia.inpark_merchant.common.push;

import android.util.Log;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

public class MyRealmMigration implements RealmMigration {

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        Log.e("Migration", "REALM_old_Verson:" + oldVersion);
        realm.getSchema();
    }
}
