/*
 * Reads rows of the AppInfo table into AppInfo objects. The DataObjectDao superclass receives the
 * database handle and provides columnIndex, and this subclass supplies the table name, the column
 * list and a log tag. readRow fills fields from fixed column positions, splits two comma-separated
 * text columns into arrays and parses one column as JSON. It returns null for an empty cursor or
 * when any read fails.
 */
package store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.identity.auth.device.dataobject.AbstractDataObject;
import com.amazon.identity.auth.device.dataobject.AppInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfoDao extends DataObjectDao {
    public static AppInfoDao instance;

    public AppInfoDao(final SQLiteDatabase sqLiteDatabase) {
        super(sqLiteDatabase);
    }

    @Override
    public final String logTag() {
        return "e.d";
    }

    @Override
    public final String[] columns() {
        return AppInfo.k;
    }

    @Override
    public final String tableName() {
        return "AppInfo";
    }

    @Override
    public final AbstractDataObject readRow(final Cursor cursor) {
        AppInfo appInfo = null;
        // An empty cursor gives null without reading any column.
        if (cursor.getCount() != 0) {
            final AppInfo row;
            try {
                row = new AppInfo();
                // The positions passed to columnIndex do not follow field order: position 6 fills
                // c, position 2 fills d, and positions 5, 7 and 8 fill e_4, f and g.
                row.a = cursor.getLong(this.columnIndex(cursor, 0));
                row.b = cursor.getString(this.columnIndex(cursor, 1));
                row.c = cursor.getString(this.columnIndex(cursor, 6));
                row.d = cursor.getString(this.columnIndex(cursor, 2));
                final String allowedScopes = cursor.getString(this.columnIndex(cursor, 3));
                String[] allowedScopeList;
                if (allowedScopes != null && allowedScopes.trim().length() > 0) {
                    // Only the whole string is trimmed, not each piece, so " a, b " becomes "a, b"
                    // and splits into "a" and " b".
                    allowedScopeList = allowedScopes.trim().split("[,]");
                }
                else {
                    // Null, empty or whitespace-only text stores null rather than an empty array.
                    allowedScopeList = null;
                }
                row.h = allowedScopeList;
                final String grantedPermissions = cursor.getString(this.columnIndex(cursor, 4));
                String[] grantedPermissionList;
                if (grantedPermissions != null && grantedPermissions.trim().length() > 0) {
                    grantedPermissionList = grantedPermissions.trim().split("[,]");
                }
                else {
                    grantedPermissionList = null;
                }
                row.i = grantedPermissionList;
                row.e_4 = cursor.getString(this.columnIndex(cursor, 5));
                row.f = cursor.getString(this.columnIndex(cursor, 7));
                row.g = cursor.getString(this.columnIndex(cursor, 8));
                final String payload = cursor.getString(this.columnIndex(cursor, 9));
                // A null attribute string is skipped, which leaves j_3 unset.
                if (payload != null) {
                    try {
                        row.j_3 = new JSONObject(payload);
                    }
                    catch (JSONException ex) {
                        // Unparseable attributes are left unset.
                    }
                }
            }
            catch (Exception ex2) {
                ex2.getMessage();
                // Any exception while reading drops the partly filled row and returns null,
                // because appInfo is still unassigned here.
                return appInfo;
            }
            appInfo = row;
        }
        return appInfo;
    }
}
