/*
 * Reads per-UID sent and received byte counts from TrafficStats, giving 0 on platform versions at
 * or below ECLAIR_MR1.
 */
package com.nd.hilauncherdev.safecenter.traffic;

import android.net.TrafficStats;
import android.os.Build;

/**
 * 流量统计工具.
 */
public final class TrafficStatsHelper {

    private static boolean isTrafficSupported() {
        boolean isSupport = false;
        try {
            // Build.VERSION.SDK is a string; if it fails to parse, support stays false and both
            // getters return 0.
            isSupport = Integer.parseInt(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR_MR1;
        } catch (Exception e) {
        }
        return isSupport;
    }

    public static long getUidTxBytes(int uid) {
        return (isTrafficSupported()) ? TrafficStats.getUidTxBytes(uid) : 0l;
    }

    public static long getUidRxBytes(int uid) {
        return (isTrafficSupported()) ? TrafficStats.getUidRxBytes(uid) : 0l;
    }

}
