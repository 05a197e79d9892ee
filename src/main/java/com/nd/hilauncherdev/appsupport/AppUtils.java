package com.nd.hilauncherdev.appsupport;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.nd.hilauncherdev.myphone.backup.model.BackupPaths;

/**
 * 应用相关的操作
 */
public final class AppUtils {

    /**
     * 应用的启动Intent，未安装时为null
     */
    public static Intent getLaunchIntent(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开系统的应用详情页
     */
    public static void openAppDetails(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 结束应用的后台进程(没有root时停止应用的方式)
     */
    public static void forceStop(Context context, String packageName) {
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);
    }

    /**
     * 删除备份目录中的应用备份(包名.apk)
     */
    public static void deleteBackupFile(Context context, String name) {
        FileUtil.deleteFile(BackupPaths.appDir + name + ".apk");
    }
}
