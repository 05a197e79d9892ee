/*
 * Sort order for the process list built by LoadProcessesTask, keyed first on each entry's memory
 * and then on its label.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.text.Collator;
import java.util.Comparator;

import com.nd.hilauncherdev.myphone.mycleaner.scan.AppProcessInfo;

final class ProcessComparator implements Comparator<AppProcessInfo> {
    final MycleanerMemoryActivity activity;

    ProcessComparator(MycleanerMemoryActivity mycleanerMemoryActivity) {
        this.activity = mycleanerMemoryActivity;
    }

    // Larger memory first, then by label
    public final int compare(AppProcessInfo appProcessInfo, AppProcessInfo appProcessInfo2) {

        // For example, memory 30 against 50 returns 1, which puts the 50 entry first.
        if (appProcessInfo.memory < appProcessInfo2.memory)
            return 1;
        if (appProcessInfo.memory > appProcessInfo2.memory)
            return -1;
        // Collator compares labels by the default locale's rules rather than by raw char codes.
        return Collator.getInstance().compare(appProcessInfo.label, appProcessInfo2.label);
    }
}
