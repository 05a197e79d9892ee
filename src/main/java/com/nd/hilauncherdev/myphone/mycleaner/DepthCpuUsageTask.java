/*
 * Refreshes the activity's per-process CPU map from the monitor, using the helper's pids, then
 * sends message 4 so the list can show the new values.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.util.Map;
import java.util.Set;

final class DepthCpuUsageTask implements Runnable {
    final DepthCleanActivity activity;

    DepthCpuUsageTask(DepthCleanActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // The ready flag turns a run into a no-op while an earlier run is still between these
        // lines.
        if (activity.ready) {
            activity.ready = false;

            Map cpuInfo = activity.cpuMonitor.getCpuUsage(activity.cleanHelper.getPids());
            // The map is cleared before it is refilled, and entries with a null name or value are
            // skipped.
            activity.cpuByProcess.clear();
            if (cpuInfo.size() > 0) {
                Set<String> appNames = cpuInfo.keySet();
                for (String appName : appNames) {
                    String cpuValue = (String) cpuInfo.get(appName);
                    if ((appName != null) && (cpuValue != null)) {
                        activity.cpuByProcess.put(appName, cpuValue);
                    }
                }
            }
            activity.handler.sendEmptyMessage(4);

            activity.ready = true;
        }
    }
}
