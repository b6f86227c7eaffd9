// Stand-in for Realm's RealmQuery: a query over all stored objects of one class in the in-memory
// Realm stand-in.
package io.realm;

public class RealmQuery<E extends RealmObject> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    // The first stored object of the class, or null. It is the stored object itself, so changes
    // made to it are kept, as with a managed object.
    public E findFirst() {
        return realm.first(clazz);
    }
}
