/*
 * Collects third-party apps that receive BOOT_COMPLETED and splits them into allow and forbid
 * lists, depending on whether their receiver is disabled. Each package yields one CheckableAppItem
 * even when it has several receivers. Packages reported by PackageChecker.isProtectedPackage are
 * left out. The map with keys allow and forbid is stored in activity.groups before message 1 tells
 * BootHandler to show it.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.nd.hilauncherdev.safecenter.app.CheckableAppItem;
import com.nd.hilauncherdev.safecenter.app.PackageChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class BootReceiverScanTask implements Runnable {
    final MyCleanerBootActivity activity;

    BootReceiverScanTask(MyCleanerBootActivity myCleanerBootActivity) {
        activity = myCleanerBootActivity;
    }

    @Override
    public final void run() {
        new PackageChecker(activity.context);
        Context context = activity.context;
        Map map = new HashMap();
        List allowList = new ArrayList();
        List forbidList = new ArrayList();
        Map itemsByPackage = new HashMap();
        Map enabledStates = new HashMap();
        PackageManager packageManager = context.getPackageManager();
        // all BOOT_COMPLETED receivers, disabled ones included
        for(ResolveInfo info : packageManager.queryBroadcastReceivers(new Intent("android.intent.action.BOOT_COMPLETED"), PackageManager.MATCH_DISABLED_COMPONENTS)) {
            // system apps are skipped
            if((info.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                ComponentName name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
                String packageName = info.activityInfo.packageName;
                if(!PackageChecker.isProtectedPackage(context, packageName)) {
                    // Any state other than an explicit DISABLED, including the default state,
                    // counts as enabled. This map keeps the state of the last receiver seen for
                    // each package.
                    enabledStates.put(packageName, packageManager.getComponentEnabledSetting(name) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
                    if(itemsByPackage.containsKey(packageName)) {
                        // another receiver of an already listed package is appended to its item
                        CheckableAppItem item = (CheckableAppItem)itemsByPackage.get(packageName);
                        // The item is taken out of its current list so it can be added again after
                        // its component string grows. isEnabled does not change here, so the item
                        // returns to the same list, now at the end.
                        if(item.isEnabled()) {
                            allowList.remove(item);
                        } else {
                            forbidList.remove(item);
                        }
                        // Component short names are joined with #, so a package with receivers A
                        // then B ends up with A's short name, then #, then B's short name.
                        item.setComponentNames(new StringBuilder(String.valueOf(item.getComponentNames())).append("#").append(name.toShortString()).toString());
                        itemsByPackage.put(packageName, item);
                        if(item.isEnabled()) {
                            allowList.add(item);
                            continue;
                        }
                        forbidList.add(item);
                        continue;
                    }
                    CheckableAppItem item = new CheckableAppItem();
                    item.setIcon(info.activityInfo.applicationInfo.loadIcon(packageManager));
                    item.setLabel(info.activityInfo.applicationInfo.loadLabel(packageManager).toString());
                    item.setPackageName(packageName);
                    // A new item's enabled flag and its list come only from its first receiver;
                    // later receivers of the same package do not move it.
                    item.setEnabled(packageManager.getComponentEnabledSetting(name) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED);
                    item.setComponentNames(name.toShortString());
                    itemsByPackage.put(packageName, item);
                    if(packageManager.getComponentEnabledSetting(name) != PackageManager.COMPONENT_ENABLED_STATE_DISABLED) {
                        allowList.add(item);
                        continue;
                    }
                    forbidList.add(item);
                }
            }
        }
        // Both keys are always put, even with empty lists, because BootHandler reads each one with
        // get(...).size().
        map.put("allow", allowList);
        map.put("forbid", forbidList);
        activity.groups = map;
        activity.handler.sendEmptyMessage(1);
    }
}
