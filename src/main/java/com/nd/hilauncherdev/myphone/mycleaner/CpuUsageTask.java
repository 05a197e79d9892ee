/*
 * Refreshes the CPU figures. It asks the monitor for the usage of the cleaner's process ids and
 * copies the non-null entries into the shared cpuByProcess map. It then sends message 4 so the
 * handler redraws the list and schedules the next refresh.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.util.Map;
import java.util.Set;

final class CpuUsageTask implements Runnable {
    final MycleanerMemoryActivity activity;

    CpuUsageTask(MycleanerMemoryActivity mycleanerMemoryActivity) {
        this.activity = mycleanerMemoryActivity;
    }

    public final void run() {
        // firstLoad works as a busy flag: it is cleared on entry and set again after the message,
        // so a run that overlaps another returns at once.
        if (this.activity.firstLoad) {
            this.activity.firstLoad = false;
            Map cpuUsage = this.activity.cpuMonitor.getCpuUsage(this.activity.cleaner.getPids());
            // Cleared even when the new map is empty, so stale figures never stay on screen.
            this.activity.cpuByProcess.clear();
            if (cpuUsage.size() > 0) {
                for (String str : (Set<String>) cpuUsage.keySet()) {
                    String str2 = (String) cpuUsage.get(str);
                    if (!(str == null || str2 == null)) {
                        this.activity.cpuByProcess.put(str, str2);
                    }
                }
            }
            this.activity.handler.sendEmptyMessage(4);
            this.activity.firstLoad = true;
        }
    }
}
