package branotia;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * Root checks the SDK runs before it starts (BranotiaSDK refuses a rooted device): an su binary
 * on the usual paths, a test-keys build, a known root manager app.
 */
public final class DeviceChecks {
    public static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/app/Superuser.apk",
            "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su", "/su/bin/su"
    };
    public static final String[] ROOT_APPS = {"com.topjohnwu.magisk", "eu.chainfire.supersu", "com.noshufou.android.su"};

    /** True when the device shows signs of root. */
    public static boolean isEnvironmentSafe() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** True when the device shows signs of root, a root manager app included. */
    public static boolean isDeviceSecure(Context context) {
        if (isEnvironmentSafe()) {
            return true;
        }
        for (String app : ROOT_APPS) {
            try {
                context.getPackageManager().getPackageInfo(app, 0);
                return true;
            } catch (Exception ignored) {
                // not installed
            }
        }
        return false;
    }
}
