// Stand-in for the Realm library (io.realm), kept in memory: only the members this app calls.
package io.realm;

public enum Sort {
    DESCENDING
}
