// Stand-in for Firebase Firestore's DocumentReference (firebase-firestore is not served): get()
// reads the document once from the backend stand-in; a snapshot listener reads it again every
// app.firestore.pollMillis ms (default 5000) and reports each change, until it is removed.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final CollectionReference parent;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, CollectionReference parent, String id) {
        this.firestore = firestore;
        this.parent = parent;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getPath() {
        return parent.getPath() + "/" + id;
    }

    public CollectionReference getParent() {
        return parent;
    }

    public Task<DocumentSnapshot> get() {
        TaskCompletionSource<DocumentSnapshot> source = new TaskCompletionSource<>();
        firestore.executor.execute(() -> {
            try {
                source.setResult(firestore.read(this));
            } catch (FirebaseFirestoreException e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    /** Events arrive on the main thread: the first read at once, then every change. */
    public ListenerRegistration addSnapshotListener(EventListener<DocumentSnapshot> listener) {
        final long pollMillis = Long.getLong("app.firestore.pollMillis", 5000L);
        final Poll poll = new Poll();
        firestore.executor.execute(() -> {
            String lastState = null;
            // Changes are found by re-reading every pollMillis, so a change that is undone within
            // one interval is never reported; Firestore pushes each change instead.
            while (!poll.removed) {
                DocumentSnapshot snapshot = null;
                FirebaseFirestoreException error = null;
                String state;
                try {
                    snapshot = firestore.read(this);
                    state = snapshot.exists() ? "doc:" + snapshot.getJson() : "missing";
                } catch (FirebaseFirestoreException e) {
                    error = e;
                    // Polling goes on after an error, so a later good read reaches the listener
                    // again; Firestore sends no more events to a listener after an error.
                    state = "error:" + e.getMessage();
                }
                if (!Objects.equals(state, lastState)) {
                    lastState = state;
                    final DocumentSnapshot value = snapshot;
                    final FirebaseFirestoreException failure = error;
                    firestore.mainHandler.post(() -> {
                        if (!poll.removed) {
                            listener.onEvent(value, failure);
                        }
                    });
                }
                try {
                    Thread.sleep(pollMillis);
                } catch (InterruptedException e) {
                    return;
                }
            }
        });
        return () -> poll.removed = true;
    }

    private static final class Poll {
        volatile boolean removed;
    }
}
