/*
 * Process-wide key-value store backed by EncryptedSharedPreferences, with keys encrypted by
 * AES256-SIV and values by AES256-GCM under an AES256_GCM master key. getInstance creates it once
 * from the application context, using double-checked locking on the volatile instance field.
 * migrateLegacyPrefs copies an older plain preference file into it once. Every write uses apply,
 * so memory updates at once and the disk write happens asynchronously.
 */
package branotia;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class SecureStorage {
    /**
     * Volatile so that the unsynchronized first read in getInstance sees a fully constructed
     * object.
     */
    public static volatile SecureStorage instance = null;
    public final SharedPreferences prefs;

    /**
     * Can throw while building the master key or opening the encrypted file. In that case nothing
     * is assigned to instance, so a later getInstance tries again.
     */
    public SecureStorage(@NonNull final Context context) throws IOException, GeneralSecurityException{

        // Only getInstance may construct; a second construction throws.
        if (instance != null) throw new RuntimeException("Use getInstance() method to get the instance of this class");

        final MasterKey masterKey = new MasterKey.Builder(context, "_branotia_security_master_key_")
                .setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build();

        prefs = EncryptedSharedPreferences.create(
                context,
                "com.drabedor.branotia_prefs",
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        );
    }

    @NonNull
    public static SecureStorage getInstance(@NonNull final Context context) throws IOException, GeneralSecurityException{

        final SecureStorage result = instance;
        if (result != null) {
            return result;
        }

        // The second check under the class lock stops two threads that both passed the first check
        // from building two stores. The application context avoids holding on to an activity.
        synchronized(SecureStorage.class) {
            if (instance == null) {
                instance = new SecureStorage(context.getApplicationContext());
            }
            return instance;
        }
    }

    /**
     * Does nothing until getInstance has created the store, and does nothing once the done flag is
     * stored as true.
     */
    public static void migrateLegacyPrefs(@NonNull final Context context) {
        SharedPreferences legacyPrefs;
        // Migrate data from the regular preference
        if (instance != null && !instance.getBoolean("branotia_pref_mk_encrypt_file_state", false)) {
            legacyPrefs = context.getSharedPreferences("com.drabedor.branotia_preferences", Context.MODE_PRIVATE);
            final Map<String, ?> preferencesMap       = legacyPrefs.getAll();
            final SharedPreferences.Editor securePrefsEditor = instance.prefs.edit();

            for (Map.Entry<String, ?> entry : preferencesMap.entrySet()) {
                final String key   = entry.getKey();
                // The certificate expiry entry is never carried over.
                if (key.equalsIgnoreCase("branotia_public_key_certificate_expiry")) continue;

                final Object value = entry.getValue();
                if (TextUtils.isEmpty(key))
                    continue;
                // Each value is written with the editor method matching its runtime type, and
                // values of any other type are dropped.
                if (value instanceof Integer)
                    securePrefsEditor.putInt(key, (Integer) value);
                else if (value instanceof Float)
                    securePrefsEditor.putFloat(key, (Float) value);
                else if (value instanceof Long)
                    securePrefsEditor.putLong(key, (Long) value);
                else if (value instanceof Boolean)
                    securePrefsEditor.putBoolean(key, (Boolean) value);
                else if (value instanceof String)
                    securePrefsEditor.putString(key, (String) value);
                else if (value instanceof Set) {
                    // Set elements are converted with toString into a set of strings.
                    final Set<Object> objectSet         = (Set<Object>) value;
                    final Set<String> transformedSet = new HashSet<>();
                    for (Object str : objectSet)
                        transformedSet.add(str.toString());
                    securePrefsEditor.putStringSet(key, transformedSet);
                }
            }

            // The secure edits are applied before the legacy preferences are cleared and their xml
            // and bak files deleted. The done flag is written last, after every earlier step has
            // run.
            securePrefsEditor.apply();
            legacyPrefs.edit().clear().apply();

            final File sharedPrefDir  = new File(context.getFilesDir().getParent() + File.separator + "shared_prefs"
                    + File.separator + "com.drabedor.branotia_preferences.xml");
            final File sharedPrefBkFile = new File(context.getFilesDir().getParent() + File.separator + "shared_prefs"
                    + File.separator + "com.drabedor.branotia_preferences.bak");

            BranotiaUtils.deleteRecursively(sharedPrefDir);
            BranotiaUtils.deleteRecursively(sharedPrefBkFile);

            instance.putBoolean("branotia_pref_mk_encrypt_file_state", true);
        }
    }

    public void removeKey(@NonNull final String key) {
        prefs.edit().remove(key).apply();
    }

    /**
     * Accepts null. Removes the image version, sync state, start time and missing-file keys in one
     * batch.
     */
    public static void clearImageState(final SecureStorage storage) {
        if (storage != null) {
            storage.removeKeys("branotia_img_static_version_number",
                    "branotia_img_dyn_version_number",
                    "branotia_img_sync_state",
                    "branotia_img_start_time",
                    "branotia_img_static_missing_file_state",
                    "branotia_img_dyn_missing_file_state");
        }
    }

    @NonNull
    public String getString(@NonNull final String key, @Nullable String defValue) {
        // Never returns null: a null default becomes an empty string, and a stored null also
        // yields the default.
        if (defValue == null) defValue = "";
        final String result = prefs.getString(key, defValue);
        return (result != null) ? result : defValue;
    }

    public boolean getBoolean(@NonNull final String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public long getLong(@NonNull final String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void clearAll() {
        prefs.edit().clear().apply();
    }

    /**
     * All removals share one editor and one apply, so they are applied together. An empty argument
     * list still applies an empty edit.
     */
    public void removeKeys(@NonNull final String... keys) {
        final SharedPreferences.Editor editor = prefs.edit();

        for (final String key: keys) {
            editor.remove(key);
        }
        editor.apply();
    }


    public boolean hasKey(@NonNull final String key) {
        return prefs.contains(key);
    }

    public void putBoolean(@NonNull final String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putLong(@NonNull final String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }


    public void putString(@NonNull final String key, @NonNull final String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Returns null both for a missing key and for a value that BranotiaUtils.isNullOrBlank
     * rejects, so callers need only test for null.
     */
    public String getNonEmptyString(@NonNull final String key) {
        final String result = prefs.getString(key, null);
        return (!BranotiaUtils.isNullOrBlank(result)) ? result : null;
    }
}
