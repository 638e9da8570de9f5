/*
 * Re-saves every row of a DataObjectDao under the current encryption and tracks progress as a
 * version string in private shared preferences. migrate does nothing when the stored version is
 * "AES_00". A missing version, or one listed in ContextStore.legacyVersions, triggers a full
 * re-encode of all rows by rowid. Any other stored value is overwritten with currentVersion
 * without touching the rows.
 */
package store;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.amazon.identity.auth.device.dataobject.AbstractDataObject;

import java.util.ArrayList;

public final class EncryptionMigrator<T extends AbstractDataObject> extends ContextStore {
    public static final boolean migrationEnabled;
    /**
     * Prepended to the preference key, so stores built with different prefixes track their
     * versions separately; the prefix "x" gives the key "xencryptVersion".
     */
    public final String keyPrefix;

    static {
        migrationEnabled = true;
    }

    public EncryptionMigrator(final Context context, final String keyPrefix) {
        super(context);
        this.keyPrefix = keyPrefix;
    }

    public final void migrate(final DataObjectDao dataObjectDao) {
        String versionKey = this.keyPrefix + "encryptVersion";
        final SharedPreferences sharedPreferences = this.context.getSharedPreferences("com.amazon.lwa.LWASharedPreferences", Context.MODE_PRIVATE);
        final String storedVersion = sharedPreferences.getString(versionKey, null);
        if (!"AES_00".equals(storedVersion) && EncryptionMigrator.migrationEnabled) {
            if (storedVersion == null || ContextStore.legacyVersions.contains(storedVersion)) {
            try {
                // Re-save every row so it is stored with the current encryption.
                final ArrayList<AbstractDataObject> objects = dataObjectDao.query(null, null);
                // Every row is converted with e before any update runs, and a null result from e
                // later counts as a failed row.
                final ContentValues[] array = new ContentValues[objects.size()];
                for (int i = 0; i < objects.size(); ++i) {
                    array[i] = ((AbstractDataObject)objects.get(i)).e(this.context);
                }
                int allUpdated = 1;
                for (int j = 0; j < objects.size(); ++j) {
                    final long rowId = ((AbstractDataObject)objects.get(j)).a;
                    final ContentValues contentValues = array[j];
                    boolean updated = true;
                    // A row succeeds only with non-null values and exactly one row changed; an
                    // update that matches zero rows counts as a failure.
                    if (contentValues == null || dataObjectDao.database.update(dataObjectDao.tableName(), contentValues, "rowid = " + rowId, null) != 1) {
                        updated = false;
                    }
                    // One failed row clears allUpdated for good; the loop still tries every remaining row.
                    allUpdated &= (updated ? 1 : 0);
                }
                // After any failure the version is left as it was, so the next migrate call
                // re-saves every row again, including rows already updated.
                if (allUpdated == 0) {
                    return;
                }
                versionKey = this.keyPrefix + "encryptVersion";
                this.context.getSharedPreferences("com.amazon.lwa.LWASharedPreferences", Context.MODE_PRIVATE).edit().putString(versionKey, currentVersion).commit();
            }
            catch (DaoException ex) {
                // A DaoException from the query also exits without recording a version.
                return;
            }
            }
            else {
                // An unrecognised stored version is replaced with currentVersion, and no rows are
                // re-saved.
                versionKey = this.keyPrefix + "encryptVersion";
                this.context.getSharedPreferences("com.amazon.lwa.LWASharedPreferences", Context.MODE_PRIVATE).edit().putString(versionKey, currentVersion).commit();
            }
        }
    }
}
