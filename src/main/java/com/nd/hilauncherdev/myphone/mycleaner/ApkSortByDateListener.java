/*
 * Sort-by-date menu item: it sets ApkDateComparator as the activity's sizeComparator before
 * calling sort, so the sort uses it, then closes the popup.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class ApkSortByDateListener implements View.OnClickListener {
    final ApkMenuClickListener parent;

    @Override
    public final void onClick(View v) {
    	parent.activity.sizeComparator = new ApkDateComparator(parent.activity);
    	MyCleanerApkActivity.sort(parent.activity);
    	parent.activity.popupWindow.dismiss();	
    }

    ApkSortByDateListener(final ApkMenuClickListener parent) {
        this.parent = parent;
    }
    
}
