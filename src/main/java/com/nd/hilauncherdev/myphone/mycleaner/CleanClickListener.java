/*
 * Handles the clean button on the process screen. If nothing is listed or nothing is ticked, it
 * shows a toast. Otherwise it shows the progress dialog and gives the ticked entries to a
 * CleanRunnable on the background executor; that runnable's completion message later closes the
 * dialog.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.appsupport.BackgroundExecutor;
import com.nd.hilauncherdev.appsupport.DeviceUtil;
import com.nd.hilauncherdev.myphone.mycleaner.scan.AppProcessInfo;

import java.util.List;

final class CleanClickListener implements android.view.View.OnClickListener {
    final MycleanerMemoryActivity activity;

    CleanClickListener(MycleanerMemoryActivity mycleanerMemoryActivity) {
        this.activity = mycleanerMemoryActivity;
    }

    public final void onClick(View view) {
        if (this.activity.items == null || this.activity.items.size() == 0) {
            DeviceUtil.showToast(this.activity.context, this.activity.getString(R.string.mycleaner_noting_kill));
        } else if (this.activity.adapter.getSelectedItems().size() == 0) {
            DeviceUtil.showToast(this.activity.context, this.activity.getString(R.string.mycleaner_no_select));
        } else {
            this.activity.progressDialog.show();
            // The adapter returns its own selection list rather than a copy, so the handler's
            // completion step can remove exactly these entries from the process list.
            List<AppProcessInfo> selectedItems = this.activity.adapter.getSelectedItems();
            BackgroundExecutor.execute(new CleanRunnable(this, selectedItems));
        }
    }
}
