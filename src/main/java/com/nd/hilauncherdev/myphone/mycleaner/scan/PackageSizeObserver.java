/*
 * Collects the asynchronous answers to the getPackageSizeInfo requests made by
 * JunkScanner.queryPackageCacheSizes. The counters array is shared with that loop. Slot 0 holds
 * the number of packages asked and slot 1 the number answered, incremented here and by the loop on
 * failed requests. Slot 2 becomes 1 once a stop has delivered the result, after which further
 * answers are ignored. The callback fires when the answered count reaches the total, or on the
 * first answer after stopStatsQuery.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.Build;

import com.nd.hilauncherdev.appsupport.ResultCallback;

import java.util.Map;

/**
 * 软件占用字节数信息
 */
final class PackageSizeObserver extends IPackageStatsObserver.Stub {

    final JunkScanner scanner;
    private final int[] counters;
    private final Map sizeMap;
    private final ResultCallback callback;

    PackageSizeObserver(JunkScanner scanner, int[] counters, Map sizeMap, ResultCallback callback) {
        this.scanner = scanner;
        this.counters = counters;
        this.sizeMap = sizeMap;
        this.callback = callback;
    }

    @Override
    public final void onGetStatsCompleted(PackageStats stats, boolean succeeded) {
        if (this.counters[2] != 1) {
            this.counters[1] = (1 + this.counters[1]);
            // Only positive cache sizes are kept, and above API 16 a size of exactly 12288 is
            // dropped too.
            if ((stats.cacheSize > 0L) && (Build.VERSION.SDK_INT <= 16 || stats.cacheSize != 12288L)) {
                this.sizeMap.put(stats.packageName, Long.valueOf(stats.cacheSize));
            }
            if (this.scanner.statsStopped) {
                this.counters[2] = 1;
                this.callback.onResult(this.sizeMap);
            } else if (this.counters[1] >= this.counters[0]) {
                this.callback.onResult(this.sizeMap);
            }
        }
    }
}
