// Stand-in for Firebase Realtime Database's DatabaseError. The in-memory tree has no security rules
// and no network, so no listener is ever cancelled; the class exists for the listeners' onCancelled.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;

    private DatabaseError(String message) {
        this.message = message;
    }

    public DatabaseException toException() {
        return new DatabaseException("Firebase Database error: " + message);
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
