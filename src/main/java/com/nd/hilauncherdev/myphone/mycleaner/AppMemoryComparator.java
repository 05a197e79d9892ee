/*
 * Orders running processes by memory, largest first, and breaks ties by comparing labels with the
 * locale's Collator; SortAppsTask uses it for the depth-clean list.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.text.Collator;
import java.util.Comparator;

import com.nd.hilauncherdev.myphone.mycleaner.scan.AppProcessInfo;

final class AppMemoryComparator implements Comparator {
    final DepthCleanActivity activity;

    AppMemoryComparator(DepthCleanActivity activity) {
        this.activity = activity;
    }

    public final int compare(Object o1, Object o2) {
        AppProcessInfo i1 = (AppProcessInfo) o1;
        AppProcessInfo i2 = (AppProcessInfo) o2;
        // The comparison is reversed to give descending order: memory 300 against 100 returns -1,
        // so the 300 entry sorts first.
        if (i1.memory < i2.memory) {
            return 1;
        } else if (i1.memory > i2.memory) {
            return -1;
        } else {
            return Collator.getInstance().compare(i1.label, i2.label);
        }
    }
}
