// Stand-in for the Google Places SDK (com.google.android.libraries.places:places; the served 6.x needs
// Compose modules that are not served): only the members the app calls. Predictions come from the
// backend stand-in (GET ${app.backend.url}/places/autocomplete), never from Google.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.RectangularBounds;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The client Places.createClient hands out: asks the backend stand-in on a worker thread. */
public final class BackendPlacesClient implements PlacesClient {
    private static final ExecutorService WORKER = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "places-client");
        t.setDaemon(true);
        return t;
    });

    private final String baseUrl;

    public BackendPlacesClient(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Override
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        TaskCompletionSource<FindAutocompletePredictionsResponse> source = new TaskCompletionSource<>();
        WORKER.execute(() -> {
            try {
                source.setResult(FindAutocompletePredictionsResponse.newInstance(fetch(request)));
            } catch (IOException | RuntimeException e) {
                // Every failure fails the task with NETWORK_ERROR, whether it is an I/O error, a
                // non-200 answer or malformed or incomplete JSON. The Places SDK reports such
                // cases under their own status codes, such as an invalid or denied request.
                source.setException(new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, String.valueOf(e.getMessage()))));
            }
        });
        return source.getTask();
    }

    private List<AutocompletePrediction> fetch(FindAutocompletePredictionsRequest request) throws IOException {
        if (baseUrl == null || baseUrl.isEmpty()) {
            throw new IOException("no backend address (app.backend.url)");
        }
        String query = request.getQuery() == null ? "" : request.getQuery();
        StringBuilder url = new StringBuilder(baseUrl.replaceAll("/+$", "")).append("/places/autocomplete?q=")
                .append(URLEncoder.encode(query, "UTF-8"));
        if (request.getCountry() != null) {
            url.append("&country=").append(URLEncoder.encode(request.getCountry(), "UTF-8"));
        }
        if (request.getLocationRestriction() instanceof RectangularBounds) {
            RectangularBounds b = (RectangularBounds) request.getLocationRestriction();
            url.append("&rect=").append(b.getSouthwest().latitude).append(',').append(b.getSouthwest().longitude)
                    .append(',').append(b.getNortheast().latitude).append(',').append(b.getNortheast().longitude);
        }
        if (request.getSessionToken() != null) {
            url.append("&session=").append(URLEncoder.encode(request.getSessionToken().toString(), "UTF-8"));
        }
        HttpURLConnection con = (HttpURLConnection) new URL(url.toString()).openConnection();
        try {
            con.setConnectTimeout(5000);
            con.setReadTimeout(8000);
            if (con.getResponseCode() != 200) {
                throw new IOException("places search answered " + con.getResponseCode());
            }
            String body;
            try (InputStream in = con.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            List<AutocompletePrediction> out = new ArrayList<>();
            for (JsonElement e : JsonParser.parseString(body).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                out.add(new AutocompletePrediction(o.get("placeId").getAsString(), o.get("primaryText").getAsString(),
                        o.has("secondaryText") ? o.get("secondaryText").getAsString() : "", query));
            }
            return out;
        } finally {
            con.disconnect();
        }
    }
}
