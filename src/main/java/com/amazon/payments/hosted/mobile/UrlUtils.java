/*
 * Static helpers for HTTP plumbing: building a URL string from an endpoint, a replacement path and
 * query parameters; form-encoding a map; reading a response stream into a string; and splitting an
 * "a=1&b=2" string into a map. buildUrl checks the endpoint and delegates to buildUri, which calls
 * appendParams only when parameters are present.
 */
package com.amazon.payments.hosted.mobile;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public final class UrlUtils {

    /**
     * Shared across calls. buildUrl, buildUri and appendParams each use their own local variable
     * of the same name.
     */
    private static Uri currentUri;

    /**
     * Appends a set of parameters to a Uri
     *
     * @param baseUri    the Uri to which the params are to be appended
     * @param urlParams  the parameters that need to be appended to the uri
     * @return the constructed Uri with appended parameters
     */
    public static Uri appendParams(Uri baseUri, Map<String, String> urlParams) {
        // Each pair rebuilds the Uri from the previous result, so all pairs accumulate in the
        // map's iteration order. For example, {a:1, b:2} adds ?a=1&b=2, with values
        // percent-encoded by appendQueryParameter. An empty map returns baseUri unchanged.
        Uri currentUri = baseUri;
        for (String name : urlParams.keySet()) {
            Uri.Builder builder = baseUri.buildUpon();
            String val = urlParams.get(name);
            builder.appendQueryParameter(name, val);
            currentUri = builder.build();
            baseUri = currentUri;
        }
        return currentUri;
    }

    static String buildUrl(URL url, Map<String, String> parameters, String urlPath) {
        Validator.checkArgument(url != null, "Cannot form URL string with null endpoint");
        Uri currentUri = buildUri(url, parameters, urlPath);
        return currentUri.toString();
    }

    private static Uri buildUri(URL url, Map<String, String> parameters, String urlPath) {
        Uri currentUri = Uri.parse(url.toString());
        if (urlPath != null && !urlPath.isEmpty()) {
            // path() replaces any path already in the endpoint rather than adding to it.
            currentUri = currentUri.buildUpon().path(urlPath).build();
        }
        if (parameters != null && parameters.size() > 0) {
            currentUri = appendParams(currentUri, parameters);
        }
        return currentUri;
    }

    public static String encodeParams(Map<String, String> params) throws UnsupportedEncodingException {

        StringBuilder sb = new StringBuilder();

        // Pairs are joined with "&", and each key and value is URL-encoded as UTF-8, so {"a
        // b":"x&y"} becomes a+b=x%26y. The length check keeps a "&" from leading the result.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.toString().length() > 0) {
                sb.append("&");
            }
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        Log.wtf("util", "post params list=" + sb.toString());

        return sb.toString();
    }

    /**
     * Lines are joined without their line breaks, decoded with the platform default charset. On an
     * IO error the stack trace is printed and the text read so far is returned. The reader, and
     * with it the stream, is closed in the finally block.
     */
    public static String readStream(InputStream inputStream) {
        StringBuilder content = new StringBuilder();
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(
                new InputStreamReader(inputStream));

            String line;
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return content.toString();
    }

    /**
     * Returns null for null or blank input. Parts without "=" are skipped, and only the first "="
     * splits a part. Keys and values are trimmed but not URL-decoded, and a repeated key keeps its
     * last value. For example, "a=1&b=x=y&c" gives {a=1, b=x=y}.
     */
    public static Map<String, String> parseParams(String param) {

        if (param == null || param.trim().length() < 1) {
            return null;
        }

        Map<String, String> retVal = new HashMap<>();
        String[] parts = param.split("&");
        for (String part : parts) {
            int index = part.indexOf("=");
            if (index != -1) {
                String key = part.substring(0, index).trim();
                String val = part.substring(index + 1).trim();
                retVal.put(key, val);
            }
        }
        return retVal;
    }
}
