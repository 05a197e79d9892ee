/*
 * Receives the package-to-cache-size map built by PackageSizeObserver and sums it into
 * cacheSummary as {package count, total size}. Unless the scan was cancelled, it posts that array
 * with code 2.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import com.nd.hilauncherdev.appsupport.ResultCallback;

import java.util.Map;

/**
 * Package Cache Size Callback
 */
final class PackageCacheCallback implements ResultCallback {

    final MemoryScanTask task;

    PackageCacheCallback(MemoryScanTask memoryscantask) {
        task = memoryscantask;
    }

    @Override
    public final void onResult(Map map) {
        long l = 0L;
        for (Object key : map.keySet())
            l += ((Long) map.get(key)).longValue();

        task.scanner.cacheSummary[0] = map.size();
        task.scanner.cacheSummary[1] = l;
        if (!task.scanner.cancelled.get()) {
            NotifyUtil.sendWithObject(task.scanner.handler, 2, task.scanner.cacheSummary);
        }
    }
}
