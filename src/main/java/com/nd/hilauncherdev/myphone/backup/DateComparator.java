/*
 * Orders AppItem objects by lastModified, newest first, with equal times comparing as 0; e.g. 200
 * sorts before 100 because 200 > 100 returns -1.
 */
package com.nd.hilauncherdev.myphone.backup;

import com.nd.hilauncherdev.myphone.backup.model.AppItem;

import java.util.Comparator;

final class DateComparator implements Comparator {

    public final int compare(final Object o1, final Object o2) {
        final AppItem item1 = ((AppItem) o1);
        final AppItem item2 = ((AppItem) o2);
        return item1.lastModified == item2.lastModified ? 0 : (item1.lastModified > item2.lastModified ? -1 : 1);
    }
}
