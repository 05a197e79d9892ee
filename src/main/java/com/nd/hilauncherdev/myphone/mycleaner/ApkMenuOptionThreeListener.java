package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class ApkMenuOptionThreeListener implements View.OnClickListener {
    final ApkMenuClickListener parent;

    @Override
    public final void onClick(View v) {
    	parent.activity.sizeComparator = new ApkSizeComparator2(parent.activity);
    	MyCleanerApkActivity.sort(parent.activity);
    	parent.activity.popupWindow.dismiss();
    }

    ApkMenuOptionThreeListener(final ApkMenuClickListener parent) {
        this.parent = parent;
    }
    
}
