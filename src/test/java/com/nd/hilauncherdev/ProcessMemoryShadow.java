package com.nd.hilauncherdev;

import android.app.ActivityManager;
import android.os.Debug;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Robolectric's activity manager has no process memory, hands out its own process list and kills nothing: this
 * one reports the memory (PSS) that Screens.run gave each running process, a new list at each call, and ends a
 * package's background processes when asked to, as a phone's does.
 */
@Implements(ActivityManager.class)
public class ProcessMemoryShadow extends ShadowActivityManager {

    static final Map<Integer, Integer> PSS_KB = new HashMap<>();

    @Implementation
    protected List<ActivityManager.RunningAppProcessInfo> getRunningAppProcesses() {
        List<ActivityManager.RunningAppProcessInfo> processes = super.getRunningAppProcesses();
        return processes == null ? null : new ArrayList<>(processes);
    }

    @Implementation
    protected void killBackgroundProcesses(String packageName) {
        super.killBackgroundProcesses(packageName);
        List<ActivityManager.RunningAppProcessInfo> left = new ArrayList<>();
        for (ActivityManager.RunningAppProcessInfo process : super.getRunningAppProcesses()) {
            if (!packageName.equals(process.pkgList[0])
                    || process.importance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
                left.add(process);
            }
        }
        setProcesses(left);
    }

    @Implementation
    protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
        Debug.MemoryInfo[] infos = new Debug.MemoryInfo[pids.length];
        for (int i = 0; i < pids.length; i++) {
            infos[i] = new Debug.MemoryInfo();
            infos[i].dalvikPss = PSS_KB.getOrDefault(pids[i], 0);
        }
        return infos;
    }
}
