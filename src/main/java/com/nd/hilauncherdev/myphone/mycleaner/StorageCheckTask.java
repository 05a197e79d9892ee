/*
 * Background check of the storage roots; with two or more, it posts RefreshListTask so the list
 * update runs on the handler's thread.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.scan.StorageUtil;

final class StorageCheckTask implements Runnable {
    final MyCleanerActivity activity;

    StorageCheckTask(MyCleanerActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        if (StorageUtil.getStoragePaths(activity.context.getApplicationContext()).size() >= 2) {
            activity.handler.post(new RefreshListTask(this));
        }
    }
}
