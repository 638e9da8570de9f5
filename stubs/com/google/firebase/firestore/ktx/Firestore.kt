// Stand-in for Firebase Firestore's Kotlin extensions (firebase-firestore-ktx is not served):
// Firebase.firestore, the instance that reads from the backend stand-in.
package com.google.firebase.firestore.ktx

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.ktx.Firebase

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.getInstance()
