/*
 * Main-thread message hub for the cleaner screen that turns results from background tasks and
 * receivers into log lines, progress steps, usage text and the final score. Messages 1 and 2
 * report the two scan stages, 8 and 9 carry usage figures, 14 ends or cancels a clean, and 15 only
 * advances progress. It shares the activity's cancelled and cleaning flags with
 * ButtonClickListener and ScanFinishListener, so stage results that arrive after a cancel are
 * dropped.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;

import com.nd.hilauncherdev.myphone.memory.SystemMemoryUtil;

final class MyCleanerHandler extends Handler {
    final MyCleanerActivity activity;

    MyCleanerHandler(MyCleanerActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (!activity.cancelled.get()) {
                    // obj is a two-element array holding the item count and then the byte size. A
                    // missing array, a wrong length or a zero count skips the log line, but
                    // progress still advances.
                    long[] summary = (long[]) msg.obj;
                    if (summary != null && summary.length == 2 && summary[0] > 0) {
                        String count = String.format(activity.format, summary[0]);
                        String size = String.format(activity.format, Formatter.formatFileSize(activity.context, summary[1]));
                        String log = String.format(activity.getString(R.string.mycleaner_report_clean), count, activity.getString(R.string.mycleaner_cache) + activity.getString(R.string.mycleaner_common_second), size);
                        activity.logView.appendLog("1", activity.iconResId, log);
                        activity.logView.setHeaderVisibility(0);
                    }
                    activity.incrementProgress();
                    // Announces the photo thumbnail stage, which message 2 then reports.
                    activity.showStatusFormatted(activity.getString(R.string.mycleaner_photo_thumbnails), true);
                }
                break;
            case 2:
                if (!activity.cancelled.get()) {
                    long[] summary = (long[]) msg.obj;
                    if (summary != null && summary.length == 2 && summary[0] > 0) {
                        String count = String.format(activity.format, summary[0]);
                        String size = String.format(activity.format, Formatter.formatFileSize(activity.context, summary[1]));
                        String log = String.format(activity.getString(R.string.mycleaner_log_has_clean), count, activity.getString(R.string.mycleaner_photo_thumbnails), size);
                        activity.logView.appendLog("2", activity.iconResId, log);
                        activity.logView.setHeaderVisibility(0);
                    }
                    activity.incrementProgress();
                    // The second stage is done, so control passes to the activity's end-of-scan
                    // step.
                    MyCleanerActivity.onJunkScanFinished(activity);
                }
                break;
            case 8:
                long[] sizes;
                // When the broadcast has no array, usage is the drop since UsageLoadTask's
                // snapshot; for example, a stored {40, 9000000} and a current {25, 6000000} give
                // {15, 3000000}.
                if (msg.obj != null) {
                    sizes = (long[]) msg.obj;
                } else {
                    long[] current = activity.cacheHelper.getSizes(true);
                    sizes = new long[2];
                    sizes[0] = activity.sizes[0] - current[0];
                    sizes[1] = activity.sizes[1] - current[1];
                }
                // Nothing is shown unless the count went down; a zero or negative difference is
                // ignored.
                if (sizes[0] > 0) {
                    String log = String.format(activity.getString(R.string.mycleaner_common_usage), sizes[0], activity.getString(R.string.mycleaner_common_second), Formatter.formatFileSize(activity.context, sizes[1]));
                    activity.cleanListView.setCleanLog(log);
                }
                break;
            case 9:
                if (msg.obj != null) {
                    long[] usage = (long[]) msg.obj;
                    // Unlike message 8, a null obj here leaves the log untouched.
                    if (usage[0] > 0) {
                        String log = String.format(activity.getString(R.string.mycleaner_report_clean), String.format(activity.format, String.valueOf(usage[0])), activity.getString(R.string.mycleaner_common_second), String.format(activity.format, Formatter.formatFileSize(activity.context, usage[1])));
                        activity.cleanListView.setCleanLog(log);
                    }
                }
                break;
            case 14:
                // 取消清理
                if (activity.cancelled.get() && activity.cleaning.get()) {
                    MyCleanerActivity.restartScan(activity);
                    activity.animView.setState(1);
                    activity.footerView.setVisibility(View.GONE);
                    activity.refreshScore();
                } else {
                    activity.cancelMessages();
                    // 计算分数
                    long totalMemory = SystemMemoryUtil.getInstance(activity.context).getTotalMemory() * 1024L * 1024L;
                    if (activity.cleanScore == 0) {
                        // A zero score is recomputed first, because the clean percentage below
                        // divides by it.
                        MyCleanerActivity.resetCleanScore(activity);
                    }
                    // Target is the score's share of total memory minus the freed bytes. With
                    // score 60, total 1000 MB and 100 MB freed, the target is 500 MB, cachedScore
                    // becomes 50 and the clean percentage is (60-50)*100/60 = 16.
                    long taget = activity.cleanScore * totalMemory / 100 - activity.scanTask.memorySummary[1];
                    // 分数修正
                    activity.cachedScore = (int) (taget * 100 / totalMemory);
                    // Clamped to 0..100; the clean percentage below is clamped the same way.
                    activity.cachedScore = activity.cachedScore > 100 ? 100 : activity.cachedScore;
                    activity.cachedScore = activity.cachedScore < 0 ? 0 : activity.cachedScore;
                    // 清理分数
                    int cleanScore = (activity.cleanScore - activity.cachedScore) * 100 / activity.cleanScore;
                    cleanScore = cleanScore > 100 ? 100 : cleanScore;
                    cleanScore = cleanScore < 0 ? 0 : cleanScore;
                    // 调整标题文字
                    String text = String.format(activity.getString(R.string.mycleaner_title_3),
                            "<font color=\"" + MyCleanerActivity.greenColor + "\">" + cleanScore + "%</font>");
                    // When nothing was freed, the plain title is shown and the score is left
                    // unchanged.
                    if (activity.scanTask.memorySummary[1] <= 0) {
                        text = activity.getString(R.string.mycleaner_title_1);
                        activity.cachedScore = activity.cleanScore;
                    }
                    // A change of two points or less counts as no change; for example, 60 going to
                    // 59 keeps 60.
                    if (Math.abs(activity.cachedScore - activity.cleanScore) <= 2) {
                        activity.cachedScore = activity.cleanScore;
                    }
                    activity.showStatusFormatted(text, false);
                    // 调整按钮状态
                    activity.actionButton.setText(R.string.mycleaner_btn_text_4);
                    activity.actionButton.setTextColor(activity.getResources().getColor(R.color.mycleaner_btn_yellow));
                    activity.actionButton.setBackgroundResource(R.drawable.mycleaner_btn_yellow);
                    // Cleared so that a later message 14 is not taken as a cancel during a clean.
                    activity.cleaning.set(false);
                    activity.animView.setState(3);
                    MyCleanerActivity.noop();
                }
                break;
            case 15:
                activity.incrementProgress();
                break;
        }
    }
}
