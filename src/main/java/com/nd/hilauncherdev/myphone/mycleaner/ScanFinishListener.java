/*
 * Runs when the scan finishes and does nothing after a cancel. Otherwise it logs what the photo
 * thumbnail stage found, starts a background storage request if anything was found, restores the
 * button's normal styling and sends message 14 so MyCleanerHandler computes the result.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.text.format.Formatter;

import com.nd.hilauncherdev.appsupport.BackgroundExecutor;
import com.nd.hilauncherdev.myphone.mycleaner.view.Refreshable;

final class ScanFinishListener implements Refreshable {
    final MyCleanerActivity activity;

    ScanFinishListener(MyCleanerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void refresh() {
        if (!activity.cancelled.get()) {
            // cacheSummary holds the count and then the size; a zero count logs the nothing-found
            // line and skips the storage request.
            if (activity.scanTask.cacheSummary[0] > 0) {
                BackgroundExecutor.execute(new FreeStorageTask(this));
                String count = String.format(activity.accentFormat, activity.scanTask.cacheSummary[0]);
                String size = String.format(activity.accentFormat, Formatter.formatFileSize(activity.context, activity.scanTask.cacheSummary[1]));
                String log = String.format(activity.getString(R.string.mycleaner_report_find), count, activity.getString(R.string.mycleaner_photo_thumbnails), size);
                activity.logView.appendLog("2", activity.doneIconResId, log);
            } else {
                activity.logView.appendLog("2", activity.doneIconResId, activity.getString(R.string.mycleaner_report_find_nothing));
            }
            // 调整按钮状态
            activity.actionButton.setTextColor(activity.getResources().getColor(R.color.mycleaner_btn_yellow));
            activity.actionButton.setBackgroundResource(R.drawable.mycleaner_btn_yellow);
            // Sent in both branches, so the result screen appears even when nothing was found.
            activity.handler.sendEmptyMessage(14);
        }
    }
}
