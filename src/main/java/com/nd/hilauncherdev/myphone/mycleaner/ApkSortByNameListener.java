/*
 * Sort-by-name menu item: ApkNameComparator replaces the activity's sizeComparator before sort
 * runs, and then the popup is closed.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class ApkSortByNameListener implements View.OnClickListener {
    final ApkMenuClickListener parent;

    @Override
    public final void onClick(View v) {
    	parent.activity.sizeComparator = new ApkNameComparator(parent.activity);
    	MyCleanerApkActivity.sort(parent.activity);
    	parent.activity.popupWindow.dismiss();
    }
    
    ApkSortByNameListener(final ApkMenuClickListener parent) {
        this.parent = parent;
    }

}
