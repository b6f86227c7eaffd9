// Stand-in for Firebase Realtime Database's ChildEventListener: hears the children of a path added
// (those there when it is added, then new ones), changed and removed. The stand-in orders children
// by key only, so onChildMoved is never called.
package com.google.firebase.database;

public interface ChildEventListener {

    void onChildAdded(DataSnapshot snapshot, String previousChildName);

    void onChildChanged(DataSnapshot snapshot, String previousChildName);

    void onChildRemoved(DataSnapshot snapshot);

    void onChildMoved(DataSnapshot snapshot, String previousChildName);

    void onCancelled(DatabaseError error);
}
