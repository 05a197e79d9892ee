/*
 * Holder for one row of the lock list: package name, icon, label, the locked flag set at load time
 * and a system-app flag.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.graphics.drawable.Drawable;

final class LockAppItem {
    public String packageName;
    public Drawable icon;
    public String label;
    public boolean selected;
    public boolean system;
    final MyCleanerLockActivity activity;

    LockAppItem(MyCleanerLockActivity myCleanerLockActivity) {
        activity = myCleanerLockActivity;
    }
}
