/*
 * Turns Firebase child events into order callbacks. The added, changed and removed handlers each
 * check the child's key. For the order child, they convert the snapshot to an Order and pass it to
 * the matching FirebaseOrderListener method. Moved and cancelled events are ignored.
 */
package com.draviria.deliverymanapplication.helper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draviria.deliverymanapplication.interfaces.FirebaseOrderListener;
import com.draviria.deliverymanapplication.model.Order;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;

/**
 * Listens to the children of employee_online/&lt;driverId&gt; and hands only the "order" child on
 * as an Order; the other children (such as "Location") are not orders.
 */
public class FirebaseEventListenerHelper implements ChildEventListener {

    private static final String ORDER = "order";
    private FirebaseOrderListener firebaseOrderListener;

    public FirebaseEventListenerHelper(FirebaseOrderListener firebaseOrderListener) {
        this.firebaseOrderListener = firebaseOrderListener;
    }

    @Override
    public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
        // Putting the constant first means a null key simply compares false instead of throwing
        // NullPointerException.
        if (ORDER.equals(dataSnapshot.getKey())) {
            firebaseOrderListener.onOrderAdded(dataSnapshot.getValue(Order.class));
        }
    }

    @Override
    public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
        if (ORDER.equals(dataSnapshot.getKey())) {
            firebaseOrderListener.onOrderUpdated(dataSnapshot.getValue(Order.class));
        }
    }

    @Override
    public void onChildRemoved(@NonNull DataSnapshot dataSnapshot) {
        if (ORDER.equals(dataSnapshot.getKey())) {
            // On removal the snapshot still holds the child's last data, so the listener receives
            // the order that was just removed.
            firebaseOrderListener.onOrderRemoved(dataSnapshot.getValue(Order.class));
        }
    }

    @Override
    public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s) {
    }

    @Override
    public void onCancelled(@NonNull DatabaseError databaseError) {
    }
}
