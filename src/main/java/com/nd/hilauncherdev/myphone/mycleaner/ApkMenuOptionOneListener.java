package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class ApkMenuOptionOneListener implements View.OnClickListener {
    final ApkMenuClickListener parent;

    @Override
    public final void onClick(View v) {
    	parent.activity.sizeComparator = new ApkRankComparator(parent.activity);
    	MyCleanerApkActivity.sort(parent.activity);
    	parent.activity.popupWindow.dismiss();	
    }

    ApkMenuOptionOneListener(final ApkMenuClickListener parent) {
        this.parent = parent;
    }
    
}
