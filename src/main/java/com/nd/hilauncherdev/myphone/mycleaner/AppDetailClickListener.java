/*
 * Click handler for a row's detail area: it shows a notice toast, then opens the system app
 * details screen for the row's package, using the adapter's activity context.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.appsupport.AppUtils;
import com.nd.hilauncherdev.appsupport.DeviceUtil;
import com.nd.hilauncherdev.myphone.mycleaner.scan.AppProcessInfo;

final class AppDetailClickListener implements View.OnClickListener {
    final CleanAppListAdapter adapter;
    /**
     * The process whose pkgName is opened, fixed when the listener is built for one bound row.
     */
    private final AppProcessInfo item;

    AppDetailClickListener(CleanAppListAdapter adapter, AppProcessInfo item) {
        this.adapter = adapter;
        this.item = item;
    }

    public final void onClick(View v) {
        DeviceUtil.showToast(adapter.activity.context, R.string.depth_clean_detail_notice);
        AppUtils.openAppDetails(adapter.activity.context, item.pkgName);
    }
}
