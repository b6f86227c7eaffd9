// Stand-in for Realm (io.realm.Realm): one in-memory store per process, holding objects by class.
// copyToRealm stores a copy, copyToRealmOrUpdate replaces the stored object with the same
// @PrimaryKey value, so there is at most one object per primary key. Writes apply at once:
// beginTransaction/commitTransaction only hold the store's lock, and nothing is rolled back.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    private static final Realm INSTANCE = new Realm();

    private final Map<Class<?>, List<RealmObject>> objects = new HashMap<>();
    private final ReentrantLock lock = new ReentrantLock();

    public interface Transaction {
        void execute(Realm realm);
    }

    private Realm() {
    }

    /**
     * Ignores the configuration and returns one shared instance, unlike Realm, which opens one per
     * configuration and thread.
     */
    public static Realm getInstance(RealmConfiguration configuration) {
        return INSTANCE;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    synchronized <E extends RealmObject> E first(Class<E> clazz) {
        List<RealmObject> list = objects.get(clazz);
        return list == null || list.isEmpty() ? null : clazz.cast(list.get(0));
    }

    public void beginTransaction() {
        lock.lock();
    }

    public void commitTransaction() {
        lock.unlock();
    }

    /**
     * If execute throws, the changes stay, unlike Realm's executeTransaction, which cancels the
     * transaction and then rethrows.
     */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    /**
     * No write transaction is checked for here or in delete, whereas Realm throws
     * IllegalStateException outside one.
     */
    public synchronized <E extends RealmObject> E copyToRealm(E object) {
        if (find(object) != null)
            throw new IllegalStateException("Primary key value already exists: " + primaryKey(object));
        E copy = newInstance(object);
        copyFields(object, copy);
        objects.computeIfAbsent(object.getClass(), c -> new ArrayList<>()).add(copy);
        return copy;
    }

    public synchronized <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        E stored = find(object);
        if (stored == null)
            return copyToRealm(object);
        copyFields(object, stored);
        return stored;
    }

    public synchronized void delete(Class<? extends RealmObject> clazz) {
        objects.remove(clazz);
    }

    // The stored object of the same class with the same primary key value, or null.
    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E find(E object) {
        Object key = primaryKey(object);
        for (RealmObject stored : objects.getOrDefault(object.getClass(), List.of()))
            if (Objects.equals(primaryKey(stored), key))
                return (E) stored;
        return null;
    }

    private static Object primaryKey(RealmObject object) {
        try {
            for (Field field : fields(object.getClass()))
                if (field.isAnnotationPresent(PrimaryKey.class))
                    return field.get(object);
            throw new IllegalArgumentException(object.getClass().getName() + " has no @PrimaryKey field");
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E newInstance(E object) {
        try {
            return (E) object.getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    private static void copyFields(Object from, Object to) {
        try {
            for (Field field : fields(from.getClass()))
                field.set(to, field.get(from));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    // The instance fields of the model class and its superclasses below RealmObject.
    private static List<Field> fields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = clazz; c != RealmObject.class && c != Object.class; c = c.getSuperclass())
            for (Field field : c.getDeclaredFields())
                if (!Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
        return fields;
    }
}
