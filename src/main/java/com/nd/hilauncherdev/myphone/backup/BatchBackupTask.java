/*
 * Worker thread that copies each selected app's APK in turn. For each app it appends one line to
 * the operator's shared logBuilder and sends i + 1 to its progress handler. cancel() sets a flag
 * that is checked before each copy, so a copy already under way finishes first. A run that is not
 * cancelled unregisters the "app" thread and sends count to the operator's handler.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.os.Handler;

import com.nd.android.pandahome2.R;
import com.nd.hilauncherdev.appsupport.FileUtil;
import com.nd.hilauncherdev.myphone.backup.model.AppInfo;
import com.nd.hilauncherdev.myphone.backup.model.BackupPaths;
import com.nd.hilauncherdev.myphone.backup.util.ApkFiles;

import java.io.File;
import java.util.List;

final class BatchBackupTask extends TaskThread {

    private final int count;
    private final List items;
    private final Handler handler;
    /**
     * Set by cancel(); once true, the loop stops before the next item and the completion steps
     * after the loop are skipped.
     */
    private boolean cancelled;
    final BackupOperator installer;

    BatchBackupTask(final BackupOperator installer, final int count, final List items, final Handler handler) {
        this.installer = installer;
        this.count = count;
        this.items = items;
        this.handler = handler;
    }

    public final void cancel() {
        this.cancelled = true;
    }

    public final void run() {
        // count, not items.size(), bounds the loop, so it must not exceed the list's size.
        for (int i = 0; i < this.count; ++i) {
            final AppInfo app = (AppInfo) this.items.get(i);
            if (this.cancelled) {
                break;
            }
            // Only codes -3, -2 and -1 add text; any other result adds just the newline below.
            switch (ApkFiles.copyApk(app.packageName, app.apkPath)) {
                case -3: {
                    this.installer.logBuilder.append(app.appName + this.installer.context.getString(R.string.backup_failed_other_reason));
                    break;
                }
                case -2: {
                    this.installer.logBuilder.append(app.appName + this.installer.context.getString(R.string.myphone_backup_sueecss));
                    break;
                }
                case -1: {
                    // On -1 the file under appDir named after apkPath is removed, e.g. apkPath
                    // "com.example.app" gives appDir + "/com.example.app.apk".
                    final File file = new File(String.valueOf(FileUtil.ensureDirectory(BackupPaths.appDir)) + "/" + app.apkPath + ".apk");
                    if (file.exists()) {
                        file.delete();
                    }
                    this.installer.logBuilder.append(app.appName + this.installer.context.getString(R.string.backup_failed_low_disk_space));
                    break;
                }
            }
            this.installer.logBuilder.append("\n");
            // Example: with count 5 the handler receives 1, 2, 3, 4 and 5 as the items finish.
            this.handler.sendEmptyMessage(i + 1);
        }
        if (!this.cancelled) {
            this.installer.backupManager.removeThread("app");
            this.installer.handler.sendEmptyMessage(this.count);
        }
    }
}
