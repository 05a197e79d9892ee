/*
 * Background job that frees memory through SystemMemoryUtil. It kills all background apps when a
 * root shell is available, and kills running apps otherwise.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.appsupport.RootShell;
import com.nd.hilauncherdev.myphone.memory.SystemMemoryUtil;

final class KillBackgroundAppsTask implements Runnable {
    final MyCleanerActivity activity;

    KillBackgroundAppsTask(MyCleanerActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        SystemMemoryUtil systemMemoryUtil = SystemMemoryUtil.getInstance(activity.context);
        if (RootShell.isAvailable()) {
            systemMemoryUtil.killAllBackgroundApps();
        } else {
            systemMemoryUtil.killRunningApps();
        }
    }
}
