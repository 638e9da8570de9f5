/*
 * Static helpers that convert between bytes and text: Base64 encoding and decoding with Android's
 * default flags, uppercase hex, and UTF-8 encoding.
 */
package branotia;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;

public class ConversionUtil {

    public static String encodeBase64(byte[] data) {
        // Base64.DEFAULT wraps output lines.
        return Base64.encodeToString(data, Base64.DEFAULT);
    }

    public static String bytesToHex(byte[] bytes) {

        if (bytes == null) {
            return null;
        }

        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The high nibble is written first, then the low one; for byte 0xA5 (-91) the masks
            // give 10 and 5, so "A5" is appended, and masking stops sign extension.
            sb.append("0123456789ABCDEF".charAt((b & 240) >> 4));
            sb.append("0123456789ABCDEF".charAt(b & 15));
        }

        return sb.toString();
    }

    public static byte[] decodeBase64(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }

    public static byte[] stringToUtf8Bytes(String str) {

        try {
            return str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            Log.e("ConvUtil", "ConvUtil.toBytes() — Exception: ", ex);
            // The checked exception is rethrown unchecked, so callers need no handler.
            throw new RuntimeException(ex);
        }
    }
}
