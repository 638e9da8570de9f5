// Stand-in for Firebase Firestore's EventListener (firebase-firestore is not served): receives a
// snapshot, or the error that stopped the read.
package com.google.firebase.firestore;

public interface EventListener<T> {
    void onEvent(T value, FirebaseFirestoreException error);
}
