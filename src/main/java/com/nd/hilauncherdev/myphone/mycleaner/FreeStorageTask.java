/*
 * Background job that asks JunkScanner to free storage, using the context of the activity behind
 * the given ScanFinishListener.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.scan.JunkScanner;

final class FreeStorageTask implements Runnable {
    final ScanFinishListener task;

    FreeStorageTask(ScanFinishListener task) {
        this.task = task;
    }

    public final void run() {
        JunkScanner.requestFreeStorage(task.activity.context);
    }
}
