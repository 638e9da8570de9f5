package com.zensavel.mobile.utils;

import android.net.Uri;
import android.util.Log;

import com.zensavel.mobile.utils.apache.NameValue;
import com.zensavel.mobile.utils.apache.ParamPair;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Downloads a file by POSTing the ticket number and phone number from the URL's own query, and
 * writes the response body to the given file. Every failure is only printed; a body cut short
 * deletes the file, while an error status leaves it as it was, so the caller may find it missing or empty.
 */
public class FileDownloaderUtil {

    public static void downloadFile2(String fileUrl, File destinationFile,String apiKey) {
        try {
            Log.v("FileDownloader", "downloadFile() fileUrl " + fileUrl);

            URL myUrl = new URL(fileUrl);
            Uri uri = Uri.parse(fileUrl);
            // Both values may be null when the URL lacks them. The form body then sends them as
            // empty strings.
            String tkno = uri.getQueryParameter("tkno");
            String phonenum = uri.getQueryParameter("phonenum");

            HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(myUrl.openConnection());

            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("urlConnectionection", "Keep-Alive");
            urlConnection.setRequestProperty("ENCTYPE", "multipart/form-data");
            urlConnection.setRequestProperty("prd", "ANDR");
            if (apiKey != null)
                urlConnection.setRequestProperty("key", apiKey);
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            urlConnection.setRequestProperty("charset", "utf-8");

            List<NameValue> params = new ArrayList<>();
            params.add(new ParamPair("key", apiKey != null ? apiKey : ""));
            params.add(new ParamPair("tkno", tkno != null ? tkno : ""));
            params.add(new ParamPair("phonenum", phonenum != null ? phonenum : ""));
            params.add(new ParamPair("prd", "ANDR"));
            params.add(new ParamPair("version", "81"));

            OutputStream os = urlConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, StandardCharsets.UTF_8));
            // Closing the BufferedWriter flushes the buffered characters and closes os.
            writer.write(buildQueryString(params));

            writer.close();

            // Once the output has been written, connect() has no further effect. getInputStream
            // throws IOException for error status codes, which the catch blocks below only print.
            urlConnection.connect();
            try (InputStream inputStream = urlConnection.getInputStream();
                 FileOutputStream fileOutputStream = new FileOutputStream(destinationFile)) {
                urlConnection.getContentLength();

                // This runs before the body is read and reads the status and headers only, leaving the
                // input stream untouched.
                logResponse(urlConnection);

                // 1 MiB buffer per call. read() returns -1 at end of stream, and the loop stops on 0
                // as well.
                byte[] buffer = new byte[1024*1024];
                int bufferLength = 0;

                try {
                    while ((bufferLength = inputStream.read(buffer)) > 0) {

                        fileOutputStream.write(buffer, 0, bufferLength);
                    }
                } catch (IOException e) {
                    // A body cut short leaves no partial file for the caller to take as the download.
                    destinationFile.delete();
                    throw e;
                }
            } finally {
                urlConnection.disconnect();
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the pairs as name=value&name=value, URL-encoded in UTF-8. A space becomes "+", for
     * example "a b" gives "a+b". An empty list gives "". A null name or value throws.
     */
    private static String buildQueryString(List<NameValue> params) throws UnsupportedEncodingException {
        StringBuilder builder = new StringBuilder();
        boolean first = true;

        for (NameValue param : params) {
            if (first) {
                first = false;
            } else {
                builder.append("&");
            }

            builder.append(URLEncoder.encode(param.getName(), "UTF-8"));
            builder.append("=");
            builder.append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }

        return builder.toString();
    }

    private static void logResponse(HttpURLConnection conn) throws IOException {
        Log.d("logConnection", "status: " + conn.getResponseCode());

        for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
            Log.d("logConnection", header.getKey() + "=" + header.getValue());
        }

    }
}
