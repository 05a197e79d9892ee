package com.nd.hilauncherdev.myphone.backup;

import com.nd.hilauncherdev.myphone.backup.model.AppItem;

import java.util.Comparator;

final class PercentComparator implements Comparator {

    public final int compare(final Object o1, final Object o2) {
        final String str1 = ((AppItem) o1).packageName;
        final String str2 = ((AppItem) o2).packageName;
        // the last character is a unit suffix and is dropped before parsing
        final float value1 = Float.parseFloat(str1.substring(0, str1.length() - 1));
        final float value2 = Float.parseFloat(str2.substring(0, str2.length() - 1));
        if (value1 > value2) {
            return -1;
        }
        if (value1 < value2) {
            return 1;
        }
        return 0;
    }
}
