package com.zensavel.mobile.utils.apache;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the payment gateway's post data.
 */
public final class Base64Encoder {

    private Base64Encoder() {
    }

    /**
     * The UTF-8 bytes of data in the named encoding, as the post data of the payment page;
     * "BASE64" (the only one the callers use) gives standard Base64 on one line. Any other name
     * gives the plain UTF-8 bytes.
     */
    public static byte[] encode(String data, String encoding) {
        if (data == null) {
            return null;
        }
        byte[] bytes = data.getBytes(StandardCharsets.UTF_8);
        if ("BASE64".equalsIgnoreCase(encoding)) {
            return Base64.encode(bytes, Base64.NO_WRAP);
        }
        return bytes;
    }
}
