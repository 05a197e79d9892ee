/*
 * Sort menu button for the APK list, which works only after scanDone is set; it builds the popup
 * once, caches it on the activity and reuses it.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.appsupport.DeviceUtil;

final class ApkMenuClickListener implements View.OnClickListener {
    final MyCleanerApkActivity activity;

    @Override
    public final void onClick(View view) {
	   if (this.activity.scanDone) {
	        if (this.activity.popupWindow == null) {
	            // Labels come from one comma-separated string and pair with the listeners by
	            // position: date, name, size descending, size ascending, so the resource order
	            // must match.
	            String[] menuTexts = this.activity.getString(R.string.mycleaner_apk_popup_arrys).split(",");
	            this.activity.popupWindow = DeviceUtil.createPopupMenu(this.activity.context, menuTexts, new View.OnClickListener[] { new ApkSortByDateListener(this), new ApkSortByNameListener(this), new ApkSortBySizeDescendingListener(this),new ApkSortBySizeListener(this)});
	        } 
	        this.activity.popupWindow.showAsDropDown(view) ;
	    }
    }

    ApkMenuClickListener(final MyCleanerApkActivity activity) {
        this.activity = activity;
    }
    
}
