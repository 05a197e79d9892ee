/*
 * Runs off the UI thread and ends each selected package. It uses the native-process path when a
 * root shell is available and the background-app path otherwise. When all packages are done it
 * sends message 2, so the activity's handler updates the list on its own thread.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Context;

import com.nd.hilauncherdev.appsupport.RootShell;
import com.nd.hilauncherdev.myphone.memory.SystemMemoryUtil;
import com.nd.hilauncherdev.myphone.mycleaner.scan.AppProcessInfo;

import java.util.List;

final class CleanRunnable implements Runnable {
    final CleanClickListener parent;
    private final List<AppProcessInfo> items;

    CleanRunnable(CleanClickListener cleanClickListener, List<AppProcessInfo> list) {
        this.parent = cleanClickListener;
        this.items = list;
    }

    public final void run() {
        Context context = this.parent.activity.context;
        // Checked once before the loop, so every package in this run goes through the same path.
        boolean rooted = RootShell.isAvailable();
        for (AppProcessInfo appProcessInfo : this.items) {
            if (rooted) {
                SystemMemoryUtil.getInstance(context).killNativeProcess(appProcessInfo.pkgName);
            } else {
                SystemMemoryUtil.getInstance(context).killBackgroundApp(appProcessInfo.pkgName);
            }
        }
        this.parent.activity.handler.sendEmptyMessage(2);
    }
}
