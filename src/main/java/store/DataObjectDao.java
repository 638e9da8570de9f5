package store;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.amazon.identity.auth.device.dataobject.AbstractDataObject;

import java.util.ArrayList;

/**
 * Reads the rows of one table as data objects; subclasses name the table, its columns and how a
 * row becomes an object.
 */
public abstract class DataObjectDao {
    public final SQLiteDatabase database;

    protected DataObjectDao(final SQLiteDatabase database) {
        this.database = database;
    }

    public abstract String logTag();

    public abstract String[] columns();

    public abstract String tableName();

    public abstract AbstractDataObject readRow(Cursor cursor);

    /**
     * Index in the cursor of the column at position {@code column} of {@link #columns()}.
     */
    public final int columnIndex(final Cursor cursor, final int column) {
        return cursor.getColumnIndex(columns()[column]);
    }

    /**
     * All rows matching the selection (all rows for a null selection), one object per row.
     */
    public final ArrayList<AbstractDataObject> query(final String selection, final String[] selectionArgs) throws DaoException {
        final ArrayList<AbstractDataObject> rows = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = database.query(tableName(), columns(), selection, selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                final AbstractDataObject row = readRow(cursor);
                if (row != null) {
                    rows.add(row);
                }
            }
        } catch (final RuntimeException e) {
            throw new DaoException(logTag() + ": query of " + tableName() + " failed", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return rows;
    }
}
