/*
 * Reads system memory figures and frees memory by ending other apps' processes. A single instance
 * built on the application context holds the package and activity managers, and total memory is
 * read once from /proc/meminfo and cached. Both cleanup methods list the running processes and
 * match them against installed packages that are not excluded by the saved whitelist or a fixed
 * list. Each match is then ended through the process API, the activity manager or a root shell
 * command, depending on the method and the process importance.
 */
package com.nd.hilauncherdev.myphone.memory;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.nd.hilauncherdev.appsupport.RootShell;
import com.nd.hilauncherdev.appsupport.PackageStateStore;
import com.nd.hilauncherdev.safecenter.app.PackageChecker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class SystemMemoryUtil {

    /**
     * Created on the first getInstance call; later calls return it regardless of the context
     * passed.
     */
    private static SystemMemoryUtil systemMemoryUtil;

    private PackageManager packageManager;

    private ActivityManager activityManager;

    private Context context;

    /**
     * -1 means not read yet; any other value is megabytes from /proc/meminfo.
     */
    private int cachedTotalMemory = -1;

    private SystemMemoryUtil(Context context) {
        this.context = context;
        packageManager = context.getApplicationContext().getPackageManager();
        activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    /**
     * 得到单一实例
     *
     * @param context
     * @return
     */
    public static SystemMemoryUtil getInstance(Context context) {
        if (systemMemoryUtil == null) {
            systemMemoryUtil = new SystemMemoryUtil(context.getApplicationContext());
        }
        return systemMemoryUtil;
    }

    /**
     * 获得系统已装程序，剔除特定应用及白名单程序
     *
     * @param context
     * @param whiteList
     * @return
     */
    private Map filterKillableApps(Context context, Map whiteList) {
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);

        Map killableAppInfos = new HashMap();

        String appPackage = context.getApplicationContext().getPackageName();

        for (PackageInfo packageinf : packages) {
            if (whiteList.get(packageinf.packageName) != null && ((Boolean) whiteList.get(packageinf.packageName)).booleanValue()) {
                continue;//停止垃圾清理的应用
            }

            if (packageinf.packageName.equals(appPackage) ||
                    packageinf.packageName.equals("com.nd.android.ilauncher") ||
                    packageinf.packageName.equals("com.nd.android.smarthome") ||
                    packageinf.packageName.equals("com.nd.shortcut.shortcutslot") ||
                    packageinf.packageName.equals("com.android.systemui") ||
                    packageinf.packageName.equals("com.nd.android.widget.pandahome.flashlight")) {
                //排除当前应用程序及特定应用
                Log.e("SystemMemoryUtil", packageinf.packageName);
            } else {
                killableAppInfos.put(packageinf.applicationInfo.uid + packageinf.applicationInfo.processName, packageinf.applicationInfo);
            }
        }
        return killableAppInfos;
    }

    public final int getAvailableMemory() {
        int size = 0;
        ActivityManager.MemoryInfo memoryinfo = new ActivityManager.MemoryInfo();
        if (this.activityManager != null) {
            this.activityManager.getMemoryInfo(memoryinfo);
            // availMem is in bytes; dividing by 1024*1024 and truncating gives megabytes, e.g.
            // 1610612736 bytes becomes 1536. Returns 0 when there is no activity manager.
            size = (int) (memoryinfo.availMem / (1024L * 1024L));
        }
        return size;
    }

    public final void killNativeProcess(String processName) {
        Process mProcess = null;
        try {
            // The jar is installed first because the commands below put files/nd.jar under the
            // data directory on CLASSPATH before starting app_process with kill and processName.
            PackageChecker.installJar(context);
            //杀进程命令
            mProcess = RootShell.execCommands("export LD_LIBRARY_PATH=/vendor/lib:/system/lib\n",
                    "export CLASSPATH=" + PackageChecker.getDataDir(context) + "/files/nd.jar\n",
                    "exec /system/bin/app_process /system/bin com.nd.jar.Nd kill " + processName + "\n",
                    "exit\n");
            // Blocks until the shell exits. Any failure is only printed, and the process is
            // destroyed in every case.
            mProcess.waitFor();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mProcess != null) {
                try{
                    mProcess.destroy();
                } catch (Exception e) {

                }

            }
        }
    }

    public final int getTotalMemory() {
        // A failed read leaves the cache at -1, so -1 is returned and the next call tries again.
        if (cachedTotalMemory != -1)
            return cachedTotalMemory;
        Log.d("SystemMemoryUtil", "getTotalMemo");
        //内存总体状况
        File file = new File("/proc/meminfo");
        BufferedReader readerMemtotal = null;
        try {
            readerMemtotal = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file)));
            String total;

            // Reads lines until one contains "memtotal" in any letter case, or until end of file.
            do {
                total = readerMemtotal.readLine();
            } while (total != null
                    && total.toLowerCase().indexOf("memtotal") == -1);
            readerMemtotal.close();
            if (total != null) {
                // Drops every non-digit, e.g. "MemTotal:  2048000 kB" becomes "2048000", which
                // /1024 turns into 2000 MB.
                total = total.replaceAll("\\D*", "").trim();
            }
            //总内存(MB)
            cachedTotalMemory = Integer.parseInt(total) / 1024;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (readerMemtotal != null) {
                try {
                    readerMemtotal.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedTotalMemory;
    }

    public final void killBackgroundApp(final String packageName) {
        if (packageName != null && !packageName.equals("")) {
            if (this.activityManager != null) {
                // killBackgroundProcesses exists only from API level 8 (Froyo), so older systems
                // fall back to restartPackage. Null or empty names do nothing.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                    this.activityManager.restartPackage(packageName);
                } else {
                    this.activityManager.killBackgroundProcesses(packageName);
                }
            }
        }
    }

    /**
     * 清理正常运行的程序
     *
     * @return
     */
    public final int killRunningApps() {

        int killCount = 0;

        // A NullPointerException anywhere in the scan, such as from a null process list, is
        // printed, and the count reached so far is returned.
        try {

            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses(); // 获得正在运行的进程列表
            Map whiteList = PackageStateStore.getInstance(context).loadPackageStates();
            Map killableAppInfos = filterKillableApps(context, whiteList);

            // Each matched process is killed by pid, and its package is also passed to the
            // activity manager. Only processes of visible or lower importance (importance value >=
            // IMPORTANCE_VISIBLE) are counted, so foreground kills are not in the result.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

                ApplicationInfo appInfo = (ApplicationInfo) killableAppInfos.get(appProcess.uid + appProcess.processName);
                if (appInfo != null) {
                    android.os.Process.killProcess(appProcess.pid);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
                        activityManager.restartPackage(appInfo.packageName);
                    } else {
                        activityManager.killBackgroundProcesses(appInfo.packageName);
                    }
                    if (appProcess.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                        killCount++;
                    }
                }
            }
        } catch (NullPointerException nullExp) {
            nullExp.printStackTrace();
        }
        return killCount;
    }

    /**
     * 清理后台程序
     * @return 返回已清理的程序数量
     */
    public final int killAllBackgroundApps() {

        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses(); // 获得正在运行的进程列表
        Map whiteList = PackageStateStore.getInstance(context).loadPackageStates();
        Map killableAppInfos = filterKillableApps(context, whiteList);

        int killCount = 0;
        //执行清理
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {

            ApplicationInfo appInfo = (ApplicationInfo) killableAppInfos.get(appProcess.uid + appProcess.processName);
            if (appInfo != null) {
                // Higher importance values mean less important processes. Visible, background and
                // empty processes are ended through the root shell command and counted. Foreground
                // and perceptible processes only get killBackgroundApp and are not counted.
                if (appProcess.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    //重要程度为可见或更低的进程
                    killNativeProcess(appInfo.packageName);
                    killCount++;
                } else {
                    //前台或可感知的进程
                    killBackgroundApp(appInfo.packageName);
                }
            }
        }

        return killCount;
    }
}
