/*
 * Builds the activity's item list on a worker thread. It queries every launcher activity and turns
 * each one into an AppInfo. If backupList already has a matching entry, that entry only gets the
 * freshly loaded icon. Otherwise the app is filed as new when the ApkFiles.listBackupApks result
 * contains its package name plus ".apk", and as other when it does not. itemList then receives
 * backupList, the sorted new apps and the sorted other apps, and message 0 on the activity's
 * handler signals that the list is ready.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.nd.hilauncherdev.myphone.backup.model.AppInfo;
import com.nd.hilauncherdev.myphone.backup.util.ApkFiles;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class AppLoader implements Runnable {

    final BackupDataActivity activity;

    AppLoader(final BackupDataActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        final List existing = ApkFiles.listBackupApks();
        final ArrayList newApps = new ArrayList();
        final ArrayList otherApps = new ArrayList();
        final PackageManager packageManager = this.activity.getPackageManager();
        final Intent intent = new Intent("android.intent.action.MAIN", null);
        intent.addCategory("android.intent.category.LAUNCHER");
        final List<ResolveInfo> packages = packageManager.queryIntentActivities(intent, 0);

        // A null query result is treated as an empty list, leaving itemList with only the
        // backupList entries.
        for (final ResolveInfo app : packages == null ? new ArrayList<ResolveInfo>() : packages) {
            final AppInfo appInfo = new AppInfo();
            appInfo.apkPath = app.activityInfo.packageName;
            appInfo.versionName = app.activityInfo.name;
            appInfo.appName = app.loadLabel(this.activity.getPackageManager()).toString();
            appInfo.packageName = app.activityInfo.applicationInfo.publicSourceDir;
            appInfo.icon = app.loadIcon(this.activity.getPackageManager());
            // -1 means backupList has no entry for this package and activity name; matched apps
            // are not added again.
            final int existingIndex = BackupDataActivity.findItemIndex(this.activity.backupList, appInfo.apkPath, appInfo.versionName);
            if (existing.contains(appInfo.apkPath + ".apk")) {
                if (existingIndex == -1) {
                    newApps.add(appInfo);
                } else {
                    ((AppInfo) this.activity.backupList.get(existingIndex)).icon = appInfo.icon;
                }
            } else if (existingIndex == -1) {
                otherApps.add(appInfo);
            } else {
                ((AppInfo) this.activity.backupList.get(existingIndex)).icon = appInfo.icon;
            }
        }
        // Both groups are ordered by AppInfo's own natural ordering.
        Collections.sort(newApps);
        Collections.sort(otherApps);
        // Appends to itemList without clearing it, so itemList must start empty for the order
        // backup, new, other to hold.
        this.activity.itemList.addAll(this.activity.backupList);
        this.activity.itemList.addAll(newApps);
        this.activity.itemList.addAll(otherApps);
        // What 0 is the value DataHandler treats as loading finished, building the adapter over
        // itemList on the UI thread.
        this.activity.handler.sendEmptyMessage(0);
    }
}
