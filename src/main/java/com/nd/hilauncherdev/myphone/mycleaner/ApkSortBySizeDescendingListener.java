/*
 * Largest-first menu item: it stores ApkSizeDescendingComparator in sizeComparator ahead of the
 * sort call, then dismisses the popup it was created with.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class ApkSortBySizeDescendingListener implements View.OnClickListener {
    final ApkMenuClickListener parent;

    @Override
    public final void onClick(View v) {
    	parent.activity.sizeComparator = new ApkSizeDescendingComparator(parent.activity);
    	MyCleanerApkActivity.sort(parent.activity);
    	parent.activity.popupWindow.dismiss();
    }

    ApkSortBySizeDescendingListener(final ApkMenuClickListener parent) {
        this.parent = parent;
    }
    
}
