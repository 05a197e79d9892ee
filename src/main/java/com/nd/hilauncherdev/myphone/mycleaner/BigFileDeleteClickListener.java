/*
 * Handles the big-file delete button. It checks that the scan found files and that some are
 * selected, showing a toast and returning if not. Otherwise it opens a confirmation dialog whose
 * confirm listener starts the deletion.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.appsupport.DeviceUtil;
import com.nd.hilauncherdev.framework.DialogFactory;

final class BigFileDeleteClickListener implements android.view.View.OnClickListener {
    final MyCleanerBigFileActivity activity;

    BigFileDeleteClickListener(MyCleanerBigFileActivity myCleanerBigFileActivity) {
        activity = myCleanerBigFileActivity;
    }

    @Override
    public final void onClick(View view) {
        if(activity.items.size() <= 0) {
            DeviceUtil.showToast(activity.context, activity.getString(R.string.mycleaner_bigfile_nofound_text));
            return;
        }
        // This check is reached only when the list has items; an empty selection stops here, so
        // the dialog never opens with nothing to delete.
        if(activity.adapter.selected.size() <= 0) {
            DeviceUtil.showToast(activity.context, activity.getString(R.string.mycleaner_bigfile_not_selected_text));
            return;
        }
        DialogFactory.createConfirmDialog(activity.context, activity.getString(R.string.myphone_delete_title), activity.getString(R.string.myphone_delete_text), new BigFileDeleteConfirmListener(this), new BigFileDeleteCancelListener(this)).show();
    }
}
