/*
 * Lists running app processes with their memory. getRunningApps filters the running processes,
 * maps each pid to its first package, and asks ActivityManager for the memory of all those pids in
 * one call. It then builds one AppProcessInfo per distinct label. getSizes sums those entries into
 * {count, bytes}, skipping packages held in the PackageStateStore. The pid array from the latest
 * listing stays available through getPids.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Debug;

import com.nd.hilauncherdev.appsupport.IconBitmapFactory;
import com.nd.hilauncherdev.appsupport.PackageStateStore;
import com.nd.hilauncherdev.icon.DefaultIconProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运行中的软件扫描
 */
public final class RunningAppScanner {

    private ActivityManager activityManager;
    private PackageManager packageManager;
    /**
     * Pids from the most recent getRunningApps call; null until it has run.
     */
    private int[] pids;
    private Context context;

    public RunningAppScanner(Context context) {
        this.context = context;
        this.activityManager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        this.packageManager = context.getPackageManager();
    }

    public final List getRunningApps() {
        List result = new ArrayList();
        List<ActivityManager.RunningAppProcessInfo> processes = this.activityManager.getRunningAppProcesses();
        List candidates = new ArrayList();
        Map pidToPackage = new HashMap();
        Map importanceByPackage = new HashMap();
        for (ActivityManager.RunningAppProcessInfo processInfo : processes) {
            try {
                // Only the first package of each process is considered. This app's own package and
                // one fixed package are never listed.
                if ((!this.context.getApplicationContext().getPackageName().equals(processInfo.pkgList[0])) && (!"com.nd.android.smarthome".equals(processInfo.pkgList[0]))) {
                    ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(processInfo.pkgList[0], 0);
                    boolean isSystem = (applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    boolean isUpdatedSystem = (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
                    int systemApp;
                    if ((isSystem) || (isUpdatedSystem))
                        systemApp = 1;
                    else
                        systemApp = 0;
                    // 前台运行的系统软件不列入
                    if ((processInfo.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) || (systemApp == 0)) {
                        // These maps are keyed differently. pidToPackage keeps every pid, but
                        // importanceByPackage holds one value per package, so the last process
                        // seen sets it.
                        pidToPackage.put(Integer.valueOf(processInfo.pid), processInfo.pkgList[0]);
                        importanceByPackage.put(processInfo.pkgList[0], Integer.valueOf(processInfo.importance));
                        candidates.add(processInfo);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Pid order follows the map's key set. getProcessMemoryInfo returns results in the same
        // order as the pids passed in, which the loop below relies on.
        this.pids = new int[pidToPackage.size()];
        Object[] pidKeys = pidToPackage.keySet().toArray();
        int j = 0;
        while (j < pidKeys.length) {
            this.pids[j] = Integer.parseInt(pidKeys[j].toString());
            j++;
        }
        Map memoryByPackage = new HashMap();
        Debug.MemoryInfo[] memoryInfos = this.activityManager.getProcessMemoryInfo(this.pids);
        int k = 0;
        while (k < memoryInfos.length) {
            // getTotalPss is in kilobytes, so 20480 becomes 20,971,520 bytes. With several pids
            // per package, each later put replaces the earlier value.
            Long memory = Long.valueOf(memoryInfos[k].getTotalPss() * 1024L);
            memoryByPackage.put((String) pidToPackage.get(Integer.valueOf(this.pids[k])), memory);
            k += 1;
        }
        List labels = new ArrayList();
        for (ActivityManager.RunningAppProcessInfo processInfo : (List<ActivityManager.RunningAppProcessInfo>) candidates) {
            try {
                String packageName = processInfo.pkgList[0];
                String processName = processInfo.processName;
                ApplicationInfo applicationInfo = this.packageManager.getApplicationInfo(packageName, 0);
                Drawable icon = applicationInfo.loadIcon(this.packageManager);
                CharSequence label = applicationInfo.loadLabel(this.packageManager);
                BitmapDrawable iconDrawable;
                // Whichever source is used, the drawable is rebuilt from a bitmap: the default
                // icon, or the loaded one passed through normalizeToIcon.
                if (icon == null) {
                    Resources resources = this.context.getResources();
                    DefaultIconProvider iconProvider = DefaultIconProvider.getInstance();
                    iconDrawable = new BitmapDrawable(resources, iconProvider.getDefaultIcon());
                } else
                    iconDrawable = new BitmapDrawable(this.context.getResources(),
                            IconBitmapFactory.normalizeToIcon(icon, this.context));
                if (label == null)
                    label = "";
                AppProcessInfo appProcessInfo = new AppProcessInfo();
                appProcessInfo.icon = iconDrawable;
                appProcessInfo.label = label.toString();
                appProcessInfo.pkgName = packageName;
                appProcessInfo.processName = processName;
                long memorySize;
                // A package with no memory entry reports 0 bytes.
                if (memoryByPackage.get(packageName) == null)
                    memorySize = 0L;
                else
                    memorySize = ((Long) memoryByPackage.get(packageName)).longValue();
                appProcessInfo.memory = memorySize;

                int importance;
                // Without a recorded importance the entry counts as background.
                if (importanceByPackage.get(packageName) == null)
                    importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
                else
                    importance = ((Integer) importanceByPackage.get(packageName)).intValue();
                appProcessInfo.importance = importance;
                // 同名软件只保留一个
                if (!labels.contains(appProcessInfo.label)) {
                    result.add(appProcessInfo);
                    labels.add(appProcessInfo.label);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // Scratch collections are emptied before returning; only result leaves the method.
        processes.clear();
        memoryByPackage.clear();
        candidates.clear();
        pidToPackage.clear();
        labels.clear();
        return result;
    }

    /**
     * Parses a float and returns 0 if the text is null or not a number; for example, "3.5" gives
     * 3.5 and "abc" gives 0.
     */
    public static float parseFloatOrZero(String value) {
        float f = 0.0f;
        try {
            f = Float.valueOf(value).floatValue();
            return f;
        } catch (Exception exception) {
        }
        return f;
    }

    public final int[] getPids() {
        return this.pids;
    }

    /**
     * Returns {count, total bytes} over the listed apps. With includeForeground true, every app
     * not in the package-state map counts. With false, only those whose importance is at least
     * IMPORTANCE_VISIBLE (200) count; for example, one at FOREGROUND (100) is skipped and one at
     * BACKGROUND (400) counts.
     */
    public final long[] getSizes(boolean includeForeground) {
        long totalSize = 0L;
        Map packageStates = PackageStateStore.getInstance(this.context).loadPackageStates();
        int count = 0;
        for (AppProcessInfo appProcessInfo : (List<AppProcessInfo>) getRunningApps()) {
            // Packages present in the PackageStateStore map are left out in both modes.
            if (!packageStates.containsKey(appProcessInfo.pkgName)) {
                if (includeForeground) {
                    long size = appProcessInfo.memory;
                    count += 1;
                    totalSize += size;
                } else if (appProcessInfo.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    long size = appProcessInfo.memory;
                    count += 1;
                    totalSize += size;
                }
            }
        }
        return new long[]{count, totalSize};
    }
}
