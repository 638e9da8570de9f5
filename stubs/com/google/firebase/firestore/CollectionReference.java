// Stand-in for Firebase Firestore's CollectionReference (firebase-firestore is not served): names a
// collection of the backend stand-in's documents.
package com.google.firebase.firestore;

public class CollectionReference {
    private final FirebaseFirestore firestore;
    private final String id;

    CollectionReference(FirebaseFirestore firestore, String id) {
        this.firestore = firestore;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return id;
    }

    public DocumentReference document(String documentId) {
        return new DocumentReference(firestore, this, documentId);
    }
}
