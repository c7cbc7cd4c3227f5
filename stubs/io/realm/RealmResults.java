// Stand-in for the Realm library (io.realm), kept in memory: only the members this app calls.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A snapshot holding the stored objects themselves, so setters called on its items change the
 * store.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Returns a new snapshot sorted by the String field in descending order (the only Sort), nulls last.
     */
    public RealmResults<E> sort(final String fieldName, Sort sortOrder) {
        Comparator<E> comparator = Comparator.comparing((E object) -> (String) Realm.read(object, fieldName),
                Comparator.nullsFirst(Comparator.<String>naturalOrder()));
        List<E> sorted = new ArrayList<>(items);
        Collections.sort(sorted, comparator.reversed());
        return new RealmResults<>(sorted);
    }
}
