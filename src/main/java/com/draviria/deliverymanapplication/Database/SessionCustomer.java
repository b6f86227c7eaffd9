/*
 * Keeps the logged-in user profile and a restored order in a Realm database, behind one lazily
 * created shared instance. The Realm is opened once in the constructor, with a configuration that
 * deletes the database whenever a migration would be needed. loginUser and saveOrder write only
 * when no record of that type exists yet. Reads and edits take the first record found. editOrder
 * also marks the instance as changed for Observable listeners.
 */
package com.draviria.deliverymanapplication.Database;

import com.draviria.deliverymanapplication.model.ContentUserProfile;
import com.draviria.deliverymanapplication.model.OrderRestored;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.util.Observable;

public class SessionCustomer extends Observable {
    private static SessionCustomer instanse;
    private Realm realm;

    /**
     * The first call creates the instance and opens the Realm; later calls return the same object,
     * so all callers share one Realm.
     */
    public static SessionCustomer getInstanse() {
        if (instanse == null)
            instanse = new SessionCustomer();

        return instanse;
    }


    private SessionCustomer() {
        realm = Realm.getInstance(new RealmConfiguration
                .Builder()
                .deleteRealmIfMigrationNeeded()
                .build());
    }


    public void loginUser(ContentUserProfile user) {
        // If a profile is already stored, the new one is ignored, so changes go through
        // editUserProfile, or through logoutUser followed by a new login.
        if (realm.where(ContentUserProfile.class).findFirst() == null)
            realm.executeTransaction(realm -> realm.copyToRealm(user));
    }

    public void editUserProfile(final String name, final String phone, final String img, final double wallet, final String vehicleType, final String vehicleColor, final String vehicleNumber) {
        realm.beginTransaction();
        // The profile is fetched after the transaction begins, because a managed Realm object can
        // only be changed inside a write transaction. A profile must already be stored, since the
        // lookup returns null otherwise.
        ContentUserProfile user = getContentUserProfile();
        user.setFull_name(name);
        user.setWallet(wallet);
        user.setMobile(phone);
        user.setVehicle_type(vehicleType);
        user.setVehicle_color(vehicleColor);
        user.setVehicle_number(vehicleNumber);
        user.setImg(img);
        realm.copyToRealmOrUpdate(user);
        realm.commitTransaction();
    }

    public void logoutUser() {
        realm.executeTransaction(realm -> {
            realm.delete(ContentUserProfile.class);
        });

    }

    public boolean isUserLogIn() {

        return realm.where(ContentUserProfile.class).findFirst() != null;
    }

    public ContentUserProfile getContentUserProfile() {
        return realm.where(ContentUserProfile.class).findFirst();
    }

    public boolean isOrderValid() {
        return realm.where(OrderRestored.class).findFirst() != null;
    }

    public void editOrder(long wtimer, long timer, double distance) {
        realm.beginTransaction();
        OrderRestored order = getOrder();
        order.setWtimer(wtimer);
        order.setDistance(distance);
        order.setTimer(timer);

        realm.copyToRealmOrUpdate(order);
        // setChanged only sets the Observable flag; observers hear of the change only when
        // notifyObservers is called.
        setChanged();
        realm.commitTransaction();
    }

    public OrderRestored getOrder() {
        return realm.where(OrderRestored.class).findFirst();
    }

    public void saveOrder(final OrderRestored order) {
        // Like loginUser, this saves only when no order is stored, so clearOrder has to run first
        // for a new order to replace the old one.
        if (realm.where(OrderRestored.class).findFirst() == null)
            realm.executeTransaction(realm -> realm.copyToRealm(order));
    }

    public void clearOrder() {
        realm.executeTransaction(realm -> {
            realm.delete(OrderRestored.class);
        });
    }
}
