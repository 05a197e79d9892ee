/*
 * Sorts JunkEntry photos by title with the default locale's Collator, giving language-aware order
 * rather than raw character order; CameraFolderScanTask uses it for both camera folders.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.text.Collator;
import java.util.Comparator;

import com.nd.hilauncherdev.myphone.mycleaner.scan.JunkEntry;

/**
 * 根据名称自然排序处理
 */
final class PhotoNameComparator implements Comparator {
    final PhotoMoveActivity activity;

    PhotoNameComparator(PhotoMoveActivity activity) {
        this.activity = activity;
    }

    public final int compare(Object o1, Object o2) {
        return Collator.getInstance().compare(((JunkEntry) o1).title, ((JunkEntry) o2).title);
    }
}
