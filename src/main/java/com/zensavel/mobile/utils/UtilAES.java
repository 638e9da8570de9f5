/*
 * Turns bytes into one-line Base64 ciphertext and back, with a new AES/CBC cipher for each call.
 * The key and IV come from the UTF-8 bytes of the two strings passed in, so a round trip works
 * only when encrypt and decrypt get the same two strings.
 */
package com.zensavel.mobile.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5 with the key and IV kept in AppPreferences (their UTF-8 bytes): encrypt gives
 * Base64 text, decrypt takes it back to the plain string. A missing key or IV, or a failed
 * cipher operation, gives null.
 */
public final class UtilAES {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private UtilAES() {
    }

    /**
     * If the key's UTF-8 form is not 16, 24 or 32 bytes, or the IV is not 16 bytes, init throws;
     * the catch turns that into null instead of an exception.
     */
    public static String encrypt(byte[] plain, String secretKey, String ivKey) {
        if (plain == null || secretKey == null || ivKey == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(secretKey), ivSpec(ivKey));
            // NO_WRAP keeps the output on one line and matches the flag that decrypt uses to read
            // it.
            return Base64.encodeToString(cipher.doFinal(plain), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String encrypted, String secretKey, String ivKey) {
        if (encrypted == null || secretKey == null || ivKey == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(secretKey), ivSpec(ivKey));
            // Malformed Base64 throws IllegalArgumentException, and a wrong key or IV can fail the
            // padding check; both reach the catch and give null.
            byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP));
            return new String(plain, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SecretKeySpec keySpec(String secretKey) {
        return new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), "AES");
    }

    private static IvParameterSpec ivSpec(String ivKey) {
        return new IvParameterSpec(ivKey.getBytes(StandardCharsets.UTF_8));
    }
}
