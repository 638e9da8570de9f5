// Stand-in for Login with Amazon's AbstractDataObject (the SDK is not served): one stored row,
// with its row id and the values it is saved with.
package com.amazon.identity.auth.device.dataobject;

import android.content.ContentValues;
import android.content.Context;

public abstract class AbstractDataObject {
    /** Row id in its table; -1 until the row is stored. */
    public long a = -1;

    /** The column values this object is stored with (without the row id). */
    public abstract ContentValues e(Context context);
}
