/*
 * A long press on a process row opens the system details page for that row's package.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.appsupport.AppUtils;
import com.nd.hilauncherdev.myphone.mycleaner.scan.AppProcessInfo;

final class ItemLongClickListener implements android.view.View.OnLongClickListener {
    final ProcessListAdapter adapter;
    private final AppProcessInfo item;

    ItemLongClickListener(ProcessListAdapter processListAdapter, AppProcessInfo appProcessInfo) {
        this.adapter = processListAdapter;
        this.item = appProcessInfo;
    }

    public final boolean onLongClick(View view) {
        AppUtils.openAppDetails(this.adapter.activity.context, this.item.pkgName);
        // Returning false leaves the long press unconsumed, so the framework may also treat the
        // release as a click and toggle the row.
        return false;
    }
}
