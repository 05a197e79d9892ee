package com.nd.hilauncherdev.appsupport;

import android.content.Context;

import com.nd.hilauncherdev.myphone.backup.model.BackupPaths;

/**
 * 应用相关的操作
 */
public final class AppUtils {

    /**
     * 删除备份目录中的应用备份(包名.apk)
     */
    public static void deleteBackupFile(Context context, String name) {
        FileUtil.deleteFile(BackupPaths.appDir + name + ".apk");
    }
}
