// Stand-in for Firebase Realtime Database's DatabaseError. The in-memory tree has no security rules
// and no network, so no listener is ever cancelled and no DatabaseError is made; the class exists for
// the listeners' onCancelled and for FirebaseUI's adapter, which turns an error into an exception.
package com.google.firebase.database;

public class DatabaseError {

    private DatabaseError() {
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error");
    }
}
