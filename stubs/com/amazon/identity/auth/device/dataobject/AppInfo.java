// Stand-in for Login with Amazon's AppInfo data object (the SDK is not served): one row of the
// registered-app table, with the fields and column list that store/AppInfoDao reads.
package com.amazon.identity.auth.device.dataobject;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

public class AppInfo extends AbstractDataObject {
    /** Column names, by the index AppInfoDao reads them at. */
    public static final String[] k = {
            "rowid", "AppFamilyId", "PackageName", "AllowedScopes", "GrantedPermissions",
            "ClientId", "AppVariantId", "AuthzHost", "ExchangeHost", "Payload"
    };

    public String b;
    public String c;
    public String d;
    public String[] h;
    public String[] i;
    public String e_4;
    public String f;
    public String g;
    public JSONObject j_3;

    public AppInfo() {
    }

    @Override
    public ContentValues e(Context context) {
        ContentValues values = new ContentValues();
        values.put(k[1], b);
        values.put(k[2], d);
        values.put(k[3], h == null ? null : TextUtils.join(",", h));
        values.put(k[4], i == null ? null : TextUtils.join(",", i));
        values.put(k[5], e_4);
        values.put(k[6], c);
        values.put(k[7], f);
        values.put(k[8], g);
        values.put(k[9], j_3 == null ? null : j_3.toString());
        return values;
    }
}
