/*
 * Loads the app-lock list. It reads saved lock states from PackageStateStore into lockedPackages
 * and rebuilds items and lockedNames from the installed packages. Each package becomes a
 * LockAppItem with a system flag, icon, label and locked flag, and the app's own package is left
 * out. It then posts message 0 so LockHandler sorts and shows the list, and calls markFinished
 * last.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.nd.hilauncherdev.appsupport.PackageStateStore;
import com.nd.hilauncherdev.icon.DefaultIconProvider;

import java.util.List;

final class LockAppLoadTask implements Runnable {
    final MyCleanerLockActivity activity;

    LockAppLoadTask(MyCleanerLockActivity myCleanerLockActivity) {
        activity = myCleanerLockActivity;
    }

    @Override
    public final void run() {
        // MATCH_UNINSTALLED_PACKAGES also returns packages that were uninstalled while keeping
        // their data.
        List<PackageInfo> installedPackages = activity.getPackageManager().getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES);
        activity.lockedPackages = PackageStateStore.getInstance(activity.context).loadPackageStates();
        // Both collections are cleared before refilling, so a reload does not duplicate rows or
        // names.
        activity.items.clear();
        activity.lockedNames.clear();
        for(PackageInfo packageinfo : installedPackages) {
            if(packageinfo != null) {
                try {
                    if(packageinfo.packageName != null && !packageinfo.packageName.equals(activity.getPackageName())) {
                        LockAppItem lockappitem = new LockAppItem(activity);
                        // Updated system apps also count as system, which places them after user
                        // apps in LockAppComparator.
                        if((packageinfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 || (packageinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                            lockappitem.system = true;
                        }
                        lockappitem.icon = packageinfo.applicationInfo.loadIcon(activity.context.getPackageManager());
                        // A null icon falls back to the shared default bitmap from
                        // DefaultIconProvider.
                        if(lockappitem.icon == null) {
                            Resources resources = activity.getResources();
                            DefaultIconProvider defaulticonprovider = DefaultIconProvider.getInstance();
                            activity.context.getResources();
                            Bitmap bitmap = defaulticonprovider.getDefaultIcon();
                            lockappitem.icon = new BitmapDrawable(resources, bitmap);
                        }
                        lockappitem.label = packageinfo.applicationInfo.loadLabel(activity.context.getPackageManager()).toString();
                        if(activity.lockedPackages.containsKey(packageinfo.packageName)) {
                            lockappitem.selected = true;
                            activity.lockedNames.add(packageinfo.packageName);
                        }
                        lockappitem.packageName = packageinfo.packageName;
                        activity.items.add(lockappitem);
                    }
                }
                catch(Exception exception) {
                    // A failure on one package is printed and that package is skipped; the
                    // remaining packages still load.
                    exception.printStackTrace();
                }
            }
        }

        installedPackages.clear();
        // Message 0 is posted before markFinished is called.
        activity.handler.sendEmptyMessage(0);
        MyCleanerLockActivity.markFinished(activity);
    }
}
