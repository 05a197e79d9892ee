/*
 * Orders scanned APK entries newest first by lastModified. Entries with the same timestamp are
 * ordered by name with the default-locale Collator.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.scan.ApkInfo;

import java.text.Collator;
import java.util.Comparator;

final class ApkDateComparator implements Comparator {
    final MyCleanerApkActivity activity;

    ApkDateComparator(MyCleanerApkActivity myCleanerApkActivity) {
        activity = myCleanerApkActivity;
    }

    @Override
    public final int compare(Object obj, Object obj1) {
        ApkInfo apkinfo = (ApkInfo)obj;
        ApkInfo apkinfo1 = (ApkInfo)obj1;
        // Equal timestamps fall back to name so that no two entries compare as equal by time
        // alone. For lastModified 2000 against 1000, the larger value returns -1 and sorts first.
        if(apkinfo.lastModified == apkinfo1.lastModified) {
            return Collator.getInstance().compare(apkinfo.name, apkinfo1.name);
        }
        if(apkinfo.lastModified > apkinfo1.lastModified) {
            return -1;
        }
        return 1;
    }
}
