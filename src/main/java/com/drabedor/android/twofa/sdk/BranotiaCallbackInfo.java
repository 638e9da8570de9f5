/*
 * Holds one callback delivered to a BranotiaCallback: a numeric info type plus a JSON payload,
 * both fixed at construction. The static constants name the values that callers compare against:
 * three info types, several integer codes, screen names, status strings and source labels. The
 * class defines no methods beyond the two getters, and it does not validate or interpret any of
 * these values.
 */
package com.drabedor.android.twofa.sdk;

import org.json.JSONObject;

public final class BranotiaCallbackInfo {

    /**
     * Stored as the exact reference passed to the constructor, so the caller and any reader of
     * this object share the same mutable JSONObject.
     */
    public final JSONObject data;
    /**
     * Expected to be one of the INFO_TYPE_* constants (1, 2 or 3), but the constructor accepts any
     * int without checking.
     */
    public final int infoType;

    public static final String ENTRY_EVENT = "ENTRY";
    public static final int INFO_TYPE_RESULT = 1;
    public static final int INFO_TYPE_EVENT = 2;
    public static final int INFO_TYPE_PROGRESS = 3;

    public static final int SCREEN_CLOSE_5500 = 5500;
    public static final int PHONE_NUM_MISMATCH_5001 = 5001;
    public static final int SETUP_CODE_TIMEOUT_6514 = 6514;
    public static final int OTP_VERIFY_ATTEMPTS_EXCEEDED_6515 = 6515;
    public static final int PAY_PIN_VERIFICATION_EXCEEDED_6508 = 6508;
    public static final int FORGOT_PIN_5501 = 5501;
    public static final int INSUFFICIENT_BALANCE_6518 = 6518;
    public static final String FTU_AUTH_SCREEN = "FTU_AUTH_SCREEN";
    public static final String FTU_SETUP_CODE_SCREEN = "FTU_SETUP_CODE_SCREEN";
    public static final String REPEAT_AUTH_SCREEN = "REPEAT_AUTH_SCREEN";

    public static final String MK2FA_SUCCESS = "SUCCESS";
    public static final String MK2FA_CANCELLED = "CANCELLED";
    public static final String MK2FA_TIMEOUT = "TIMEOUT";
    public static final String MK2FA_FAILED = "FAILED";
    public static final String MK2FA_DISABLED = "DISABLED";
    public static final String SOURCE_SERVER = "SERVER";
    public static final String SOURCE_SDK = "SDK";
    public static final String SOURCE_BANK = "BANK";


    /**
     * No null or range checks: a null payload or an unknown type is stored unchanged and handed
     * back by the getters.
     */
    public BranotiaCallbackInfo(int infoType, JSONObject data) {
        this.infoType = infoType;
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }

    public int getInfoType() {
        return infoType;
    }

}
