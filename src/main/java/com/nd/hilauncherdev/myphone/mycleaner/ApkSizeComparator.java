/*
 * Comparator ordering ApkInfo by size ascending; entries of equal size are ordered by name through
 * the default-locale Collator.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.scan.ApkInfo;

import java.text.Collator;
import java.util.Comparator;

final class ApkSizeComparator implements Comparator {
    final MyCleanerApkActivity activity;

    @Override
    public final int compare(final Object o, final Object o2) {
        final ApkInfo apkInfo = (ApkInfo)o;
        final ApkInfo apkInfo2 = (ApkInfo)o2;
        if (apkInfo.size == apkInfo2.size) {
            return Collator.getInstance().compare(apkInfo.name, apkInfo2.name);
        }
        // For sizes 10 and 20 this returns -1, so the smaller APK comes first; for 20 and 20 the
        // names decide.
        return (apkInfo.size < apkInfo2.size) ? -1 : 1;
    }

    ApkSizeComparator(final MyCleanerApkActivity activity) {
        this.activity = activity;
    }
}
