/*
 * Step posted to the handler by StorageCheckTask; it sets the clean list's phase to 0.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

final class RefreshListTask implements Runnable {
    final StorageCheckTask task;

    RefreshListTask(StorageCheckTask task) {
        this.task = task;
    }

    public final void run() {
        task.activity.cleanListView.setCleanPhase(0);
    }
}
