/*
 * Background load of the process list. It fetches the running apps and sorts them by memory, then
 * by label. Only after sorting does it send message 1, so the handler receives a sorted list.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.util.Collections;

final class LoadProcessesTask implements Runnable {
    final MycleanerMemoryActivity activity;

    LoadProcessesTask(MycleanerMemoryActivity mycleanerMemoryActivity) {
        this.activity = mycleanerMemoryActivity;
    }

    public final void run() {
        this.activity.items = this.activity.cleaner.getRunningApps();
        Collections.sort(this.activity.items, new ProcessComparator(this.activity));
        this.activity.handler.sendEmptyMessage(1);
    }
}
