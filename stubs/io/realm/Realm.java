// Stand-in for the Realm library (io.realm), kept in memory: only the members this app calls.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One store per process, held in memory: per class, the stored objects by primary key value.
 * Every caller of getDefaultInstance gets the same instance, as Realm does on one thread, until
 * each of them has closed it; the next call then opens a new instance on the same store.
 */
public class Realm {
    private static final Map<Class<?>, Map<Object, RealmObject>> store = new HashMap<>();
    private static Realm instance;
    private boolean inTransaction;
    private int openCount;
    private boolean closed;

    /**
     * Starts an empty store, as a new process would.
     */
    public static void init(Context context) {
        store.clear();
        instance = null;
    }

    /**
     * Nothing to apply: see RealmConfiguration.
     */
    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    public static Realm getDefaultInstance() {
        if (instance == null) {
            instance = new Realm();
        }
        instance.openCount++;
        return instance;
    }

    public void close() {
        if (openCount > 0 && --openCount == 0) {
            closed = true;
            instance = null;
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    /**
     * Upserts by the @PrimaryKey field: copies every field value, nulls included, into the stored
     * object with the same key, or stores the object itself. Returns the stored object.
     */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        try {
            List<Field> fields = new ArrayList<>();
            Object key = null;
            for (Field field : object.getClass().getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        key = field.get(object);
                    }
                }
            }
            Map<Object, RealmObject> table = table(object.getClass());
            E stored = (E) table.get(key);
            if (stored == null) {
                table.put(key, object);
                return object;
            }
            for (Field field : fields) {
                field.set(stored, field.get(object));
            }
            return stored;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(new ArrayList<>((Collection<E>) table(clazz).values()));
    }

    private static Map<Object, RealmObject> table(Class<?> clazz) {
        Map<Object, RealmObject> table = store.get(clazz);
        if (table == null) {
            table = new LinkedHashMap<>();
            store.put(clazz, table);
        }
        return table;
    }

    /**
     * The value of the declared field with this name.
     */
    static Object read(Object object, String fieldName) {
        try {
            Field field = object.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
