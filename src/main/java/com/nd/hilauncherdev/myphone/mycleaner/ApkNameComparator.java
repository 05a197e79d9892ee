/*
 * Orders scanned APK entries alphabetically by name with the default-locale Collator, so names
 * sort by the rules of the device language rather than by raw character codes.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.scan.ApkInfo;

import java.text.Collator;
import java.util.Comparator;

final class ApkNameComparator implements Comparator {
    final MyCleanerApkActivity activity;

    ApkNameComparator(MyCleanerApkActivity myCleanerApkActivity) {
        activity = myCleanerApkActivity;
    }

    @Override
    public final int compare(Object obj,    
                             Object obj1) {
        ApkInfo apkinfo = (ApkInfo)obj;
        ApkInfo apkinfo1 = (ApkInfo)obj1;
        return Collator.getInstance().compare(apkinfo.name, apkinfo1.name);
    }
}
