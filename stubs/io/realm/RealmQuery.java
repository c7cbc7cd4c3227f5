// Stand-in for the Realm library (io.realm), kept in memory: only the members this app calls.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Every condition is AND-ed, so a group only passes through.
 */
public class RealmQuery<E extends RealmObject> {
    private List<E> items;

    RealmQuery(List<E> items) {
        this.items = items;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return filter(fieldName, value, true);
    }

    /**
     * An object whose field is null matches.
     */
    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return filter(fieldName, value, false);
    }

    public RealmQuery<E> beginGroup() {
        return this;
    }

    public RealmQuery<E> endGroup() {
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(new ArrayList<>(items));
    }

    private RealmQuery<E> filter(String fieldName, String value, boolean equal) {
        List<E> kept = new ArrayList<>();
        for (E object : items) {
            Object field = Realm.read(object, fieldName);
            if ((value == null ? field == null : value.equals(field)) == equal) {
                kept.add(object);
            }
        }
        items = kept;
        return this;
    }
}
