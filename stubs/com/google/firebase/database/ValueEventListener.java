// Stand-in for Firebase Realtime Database's ValueEventListener: hears the value of a path when added
// and after every change under that path.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
