/*
 * Comparator that sorts LockAppItem rows for the lock list, using only the selected flag, the
 * system flag and the label.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import java.util.Comparator;

final class LockAppComparator implements Comparator {
    final MyCleanerLockActivity activity;

    LockAppComparator(MyCleanerLockActivity myCleanerLockActivity) {
        activity = myCleanerLockActivity;
    }

    /**
     * 
     * 已经锁屏的应用优先其他应用。
	 *
     * */
    @Override
    public final int compare(Object obj, Object obj1) {
        LockAppItem lockappitem = (LockAppItem)obj;
        LockAppItem lockappitem1 = (LockAppItem)obj1;
        // Rows rank as selected first, then non-system, then system. Inside each group, labels
        // compare case-sensitively by character code, so "Zoo" comes before "apple".
        if(lockappitem.selected && lockappitem1.selected) {
            return lockappitem.label.compareTo(lockappitem1.label);
        }
        if(lockappitem.selected) {
            return -1;
        }
        if(lockappitem1.selected) {
            return 1;
        }
        if(lockappitem.system && lockappitem1.system) {
            return lockappitem.label.compareTo(lockappitem1.label);
        }
        // A system app compared with a user app returns 1, which places the system app later.
        if(lockappitem.system) {
            return 1;
        }
        if(lockappitem1.system) {
            return -1;
        }
        else {
            return lockappitem.label.compareTo(lockappitem1.label);
        }

    }
}
