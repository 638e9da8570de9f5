// Stand-in for Firebase Firestore's FirebaseFirestore (firebase-firestore is not served): documents
// are read from the backend stand-in. With the system property app.backend.url set (e.g.
// http://127.0.0.1:18080), document <collection>/<id> is GET ${app.backend.url}/firestore/<collection>/<id>:
// 200 with a JSON object of the document's fields, 404 when the document does not exist. Without
// the property, or when the request fails, reads fail with code UNAVAILABLE.
package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Reads each document with a blocking HTTP GET instead of the Firestore service, and keeps no
 * local cache, unlike the real client. A 404 becomes a snapshot with no data, and any other
 * failure is thrown with code UNAVAILABLE: a missing backend property, a status other than 200, or
 * an I/O error. The daemon-thread executor and the main-looper handler are held for callers of
 * read().
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "firestore-standin");
        thread.setDaemon(true);
        return thread;
    });
    final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Reads one document from the backend; blocking, so it runs on the executor. */
    DocumentSnapshot read(DocumentReference reference) throws FirebaseFirestoreException {
        String baseUrl = System.getProperty("app.backend.url");
        if (baseUrl == null || baseUrl.isEmpty()) {
            throw new FirebaseFirestoreException("No backend configured (app.backend.url)",
                    FirebaseFirestoreException.Code.UNAVAILABLE);
        }
        HttpURLConnection connection = null;
        try {
            String url = baseUrl.replaceAll("/+$", "") + "/firestore/"
                    + encode(reference.getParent().getId()) + "/" + encode(reference.getId());
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setRequestProperty("Accept", "application/json");
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_NOT_FOUND) {
                return new DocumentSnapshot(reference, null);
            }
            if (status != HttpURLConnection.HTTP_OK) {
                throw new FirebaseFirestoreException("Backend answered " + status + " for " + reference.getPath(),
                        FirebaseFirestoreException.Code.UNAVAILABLE);
            }
            return new DocumentSnapshot(reference, readBody(connection.getInputStream()));
        } catch (FirebaseFirestoreException e) {
            throw e;
        } catch (Exception e) {
            throw new FirebaseFirestoreException("Reading " + reference.getPath() + " failed: " + e,
                    FirebaseFirestoreException.Code.UNAVAILABLE, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String encode(String segment) throws Exception {
        return URLEncoder.encode(segment, "UTF-8").replace("+", "%20");
    }

    private static String readBody(InputStream in) throws Exception {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
