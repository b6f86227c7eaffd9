// Stand-in for Realm's RealmObject: the base class of the model classes that the in-memory Realm
// stand-in stores.
package io.realm;

public abstract class RealmObject {
}
