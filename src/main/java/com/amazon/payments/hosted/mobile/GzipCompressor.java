/*
 * Turns a non-empty string into its UTF-8 bytes, gzips them into an in-memory buffer and returns
 * the compressed bytes as a single-line Base64 string. An IllegalArgumentException, such as one
 * from validation of the input, yields null, while an IOException still reaches the caller.
 */
package com.amazon.payments.hosted.mobile;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

/**
 * Gzip-compresses a string and returns the result Base64 encoded.
 */
class GzipCompressor {

   static String compress(String input) throws IOException {
       String result = " ";

        try {
            Validator.checkNotEmpty(input, "input");
            Validator.checkNotEmpty(input, "input");

            ByteArrayOutputStream os = new ByteArrayOutputStream(input.length());
            GZIPOutputStream gos = null;
            gos = new GZIPOutputStream(os);
            gos.write(input.getBytes("UTF-8"));
            // Closing the gzip stream writes the gzip trailer, so the buffer is only complete
            // after this call.
            gos.close();
            byte[] compressed = os.toByteArray();
            os.close();
            result = Base64.encodeToString(compressed, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            return null;
        }

        return result;
    }
}
