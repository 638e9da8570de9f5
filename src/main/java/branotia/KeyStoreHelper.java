package branotia;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.drabedor.android.twofa.R;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.spec.ECGenParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import branotia.core.data.MKCryptoException;

/**
 * The biometric key in the Android key store and the device's fingerprint state. The key is an
 * EC P-256 pair that signs only after a fingerprint authentication; older installs hold an
 * AES/GCM key read with a stored IV.
 */
public final class KeyStoreHelper {

    public static final String TAG = KeyStoreHelper.class.getSimpleName() + "-Drabedor";
    public static final String KEY_STORE = "AndroidKeyStore";
    public static final String SIGNATURE_ALGORITHM = "SHA256withECDSA";

    /** Sensor present, and with requireEnrolled also a fingerprint enrolled and a screen lock set. */
    public static boolean isFingerprintAvailable(Context context, boolean requireEnrolled) {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected()) return false;
        if (!requireEnrolled) return true;
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return manager.hasEnrolledFingerprints() && keyguard != null && keyguard.isKeyguardSecure();
    }

    /** Why the fingerprint cannot be used, or null when it can. */
    public static String getFingerprintError(Context context) {
        if (context == null) return null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return context.getString(R.string.branotia_fp_no_sensor);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            return context.getString(R.string.branotia_fp_no_permission);
        }
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected()) return context.getString(R.string.branotia_fp_no_sensor);
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        if (keyguard == null || !keyguard.isKeyguardSecure()) return context.getString(R.string.branotia_fp_no_lock);
        if (!manager.hasEnrolledFingerprints()) return context.getString(R.string.branotia_fp_not_enrolled);
        return null;
    }

    /** Sensor, registered fingerprint and the user's fingerprint setting, in that order. */
    public static PermissionStatus[] getAllStatuses(Context context, SecureStorage storage) {
        PermissionStatus sensor = PermissionStatus.UNKNOWN;
        PermissionStatus registered = PermissionStatus.UNKNOWN;
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
                sensor = PermissionStatus.NO_PERMISSION;
                registered = PermissionStatus.NO_PERMISSION;
            } else {
                FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
                boolean hardware = manager != null && manager.isHardwareDetected();
                sensor = hardware ? PermissionStatus.ENABLED : PermissionStatus.DISABLED;
                registered = hardware && manager.hasEnrolledFingerprints() ? PermissionStatus.ENABLED : PermissionStatus.DISABLED;
            }
        } else if (context != null) {
            sensor = PermissionStatus.DISABLED;
            registered = PermissionStatus.DISABLED;
        }
        PermissionStatus enabled = storage == null ? PermissionStatus.UNKNOWN
                : storage.getBoolean("branotia_use_fingerprint", false) ? PermissionStatus.ENABLED : PermissionStatus.DISABLED;
        return new PermissionStatus[]{sensor, registered, enabled};
    }

    public static KeyStore loadKeyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        keyStore.load(null);
        return keyStore;
    }

    public static boolean keyExists(String alias) {
        try {
            return loadKeyStore().containsAlias(alias);
        } catch (Exception e) {
            BranotiaUtils.logError(TAG, e);
            return false;
        }
    }

    public static void deleteKey(String alias) throws MKCryptoException {
        try {
            KeyStore keyStore = loadKeyStore();
            if (keyStore.containsAlias(alias)) keyStore.deleteEntry(alias);
        } catch (Exception e) {
            throw new MKCryptoException(TAG, e);
        }
    }

    public static PublicKey getPublicKey(String alias) throws MKCryptoException {
        try {
            Certificate certificate = loadKeyStore().getCertificate(alias);
            if (certificate == null) throw new MKCryptoException(TAG, "NO_BIOMETRIC_KEY");
            return certificate.getPublicKey();
        } catch (MKCryptoException e) {
            throw e;
        } catch (Exception e) {
            throw new MKCryptoException(TAG, e);
        }
    }

    /**
     * Makes a new key pair under alias (replacing any old one) that needs a fingerprint for each
     * use, and returns a signature ready to be unlocked by the fingerprint dialog.
     */
    public static Signature prepareSignature(String alias, AuthConfig config) throws MKCryptoException {
        try {
            deleteKey(alias);
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEY_STORE);
            generator.initialize(new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_SIGN)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setUserAuthenticationRequired(true)
                    .build());
            generator.generateKeyPair();
            return readSignature(alias);
        } catch (MKCryptoException e) {
            throw e;
        } catch (Exception e) {
            throw new MKCryptoException(TAG, e);
        }
    }

    /**
     * A signature over the key, ready for the fingerprint dialog; a key that is missing or was invalidated by a newly
     * enrolled fingerprint is made again (the user took up the new fingerprint with the Pay PIN).
     */
    public static Signature initSignature(String alias, AuthConfig config) throws MKCryptoException {
        try {
            return readSignature(alias);
        } catch (MKCryptoException e) {
            return prepareSignature(alias, config);
        }
    }

    /** A signature over the existing key; an invalidated key gives INVALID_BIOMETRIC_KEY. */
    private static Signature readSignature(String alias) throws MKCryptoException {
        try {
            PrivateKey key = (PrivateKey) loadKeyStore().getKey(alias, null);
            if (key == null) throw new MKCryptoException(TAG, "NO_BIOMETRIC_KEY");
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(key);
            return signature;
        } catch (KeyPermanentlyInvalidatedException e) {
            throw new MKCryptoException(TAG, "INVALID_BIOMETRIC_KEY", e);
        } catch (MKCryptoException e) {
            throw e;
        } catch (Exception e) {
            throw new MKCryptoException(TAG, e);
        }
    }

    public static Signature getSignature(String alias, SecureStorage storage) throws MKCryptoException {
        return readSignature(alias);
    }

    public static boolean isKeyInvalidated(String alias) {
        try {
            readSignature(alias);
            return false;
        } catch (MKCryptoException e) {
            return "INVALID_BIOMETRIC_KEY".equals(e.getMessage());
        }
    }

    /**
     * The AES/GCM key of older installs, opened for decryption with the stored IV; null when the
     * fingerprint set changed and the key was invalidated.
     */
    public static Cipher getCipher(String alias, String ivBase64) throws MKCryptoException {
        try {
            SecretKey key = (SecretKey) loadKeyStore().getKey(alias, null);
            if (key == null) throw new MKCryptoException(TAG, "INVALID_BIOMETRIC_KEY");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, key, new GCMParameterSpec(128, Base64.decode(ivBase64, Base64.NO_WRAP)));
            return cipher;
        } catch (KeyPermanentlyInvalidatedException e) {
            return null;
        } catch (MKCryptoException e) {
            throw e;
        } catch (Exception e) {
            throw new MKCryptoException(TAG, e);
        }
    }

    public static boolean isCipherKeyInvalidated(String alias, String ivBase64) {
        try {
            return getCipher(alias, ivBase64) == null;
        } catch (MKCryptoException e) {
            return true;
        }
    }

    /**
     * Drops the biometric key and what was stored with it. keepSetting true leaves the user's
     * fingerprint choice in place (the key is made again at the next PIN entry); false switches
     * fingerprint off.
     */
    public static void clearBiometricKeys(SecureStorage storage, int reason, boolean keepSetting) {
        BranotiaUtils.logWithPriority(android.util.Log.INFO, TAG, "clearing biometric key, reason " + reason);
        try {
            deleteKey("mk_biometric_key");
        } catch (MKCryptoException e) {
            BranotiaUtils.logError(TAG, e);
        }
        if (storage != null) {
            storage.removeKeys("branotia_bm_iv", "branotia_fingerprint_json", "branotia_AES_GCM_cipher_bm_update");
            if (!keepSetting) storage.putBoolean("branotia_use_fingerprint", false);
        }
    }
}
