/*
 * Background job that reloads running apps from the clean helper into the activity, sorts them by
 * memory from largest to smallest, then sends the message code the caller chose.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.util.Collections;

final class SortAppsTask implements Runnable {
    final DepthCleanActivity activity;
    private final int messageWhat;

    SortAppsTask(DepthCleanActivity activity, int what) {
        this.activity = activity;
        messageWhat = what;
    }

    public final void run() {
        activity.items = activity.cleanHelper.getRunningApps();
        Collections.sort(activity.items, new AppMemoryComparator(activity));
        activity.handler.sendEmptyMessage(messageWhat);
    }
}
