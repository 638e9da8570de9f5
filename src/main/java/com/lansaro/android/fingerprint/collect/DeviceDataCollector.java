package com.lansaro.android.fingerprint.collect;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Reads the device fields of a fingerprint. Data that can't be read stays out of the payload.
 */
public final class DeviceDataCollector {

    private DeviceDataCollector() {
    }

    public static FingerprintPayload collect(Context context, String primaryId, String secondaryId, Set<String> flags) {
        ArrayList<String> carriers = new ArrayList<>();
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null && telephony.getNetworkOperatorName() != null && !telephony.getNetworkOperatorName().isEmpty()) {
            carriers.add(telephony.getNetworkOperatorName());
        }
        FingerprintPayload payload = new FingerprintPayload(primaryId, secondaryId, carriers);
        payload.deviceUpTime = String.valueOf(SystemClock.elapsedRealtime());
        payload.deviceManufacturer = Build.MANUFACTURER;
        payload.deviceModel = Build.MODEL;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            payload.appVersion = info.versionName;
        } catch (Exception e) {
            payload.appVersion = null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memory);
            payload.availableMemory = String.valueOf(memory.availMem);
        }
        if (flags == null || !flags.contains("no_ip")) {
            payload.ipAddress = localIpv4();
        }
        return payload;
    }

    private static String localIpv4() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public static Set<String> newFlags() {
        return new HashSet<>();
    }
}
