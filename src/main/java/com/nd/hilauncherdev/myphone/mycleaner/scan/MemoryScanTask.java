/*
 * First stage of startScan, run on the background executor. It measures background processes'
 * memory, posts memorySummary with code 1, then starts the asynchronous per-package cache-size
 * query.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

/**
 * 内存清理扫描操作
 */
final class MemoryScanTask implements Runnable {
    final JunkScanner scanner;

    MemoryScanTask(JunkScanner junkscanner) {
        this.scanner = junkscanner;
    }

    @Override
    public final void run() {
        RunningAppScanner runningappscanner = new RunningAppScanner(scanner.context);
        // false limits the count to processes with importance of at least IMPORTANCE_VISIBLE.
        long sizes[] = runningappscanner.getSizes(false);
        scanner.memorySummary[0] = sizes[0];
        scanner.memorySummary[1] = sizes[1];
        NotifyUtil.sendWithObject(scanner.handler, 1, scanner.memorySummary);
        scanner.queryAppCaches(new PackageCacheCallback(this));
    }
}
