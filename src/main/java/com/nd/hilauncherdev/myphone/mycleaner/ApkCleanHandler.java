/*
 * Turns numbered messages into updates of the apk clean screen, reading and writing fields of the
 * shared MyCleanerApkActivity: its apkItems list, the adapter and its selection, the progress
 * view, the toolbar and the allSelected flag. Scan messages add found apks one at a time, report a
 * percentage and a status text, and a finishing message refreshes the list and summary and marks
 * the scan done. Other codes resync the select-all state, recheck the apks of one package, or drop
 * deleted apks. Senders must put the matching object in obj, since codes 17 and 3 call toString on
 * it without a null check.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.scan.ApkInfo;
import com.nd.hilauncherdev.myphone.mycleaner.scan.ApkScanner;
import com.nd.hilauncherdev.myphone.mycleaner.scan.NotifyUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handler for the scan and delete notices of the apk clean activity.
 * 
 * 
 */
final class ApkCleanHandler extends Handler {
    /**
     * Apk clean activity.
     */
    final MyCleanerApkActivity activity;

    /**
     * Default constructor.
     * 
     * @param paramActivity
     *            apk clean activity
     */
    ApkCleanHandler(MyCleanerApkActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        switch (message.what) {
        // Code 16 carries one ApkInfo found by the scan; any other obj is ignored. The apk is
        // appended before the adapter is pointed at the list, so each find shows at once and the
        // empty view is hidden.
        case 16:
            if (message.obj != null && message.obj instanceof ApkInfo) {
                // 正在扫描APK
                activity.toolbar.setVisibility(View.GONE);
                final ApkInfo temp = (ApkInfo) message.obj;
                activity.apkItems.add(temp);
                if (activity.apkItems != null
                        && activity.apkItems.size() != 0) {
                    activity.emptyView.setVisibility(View.GONE);
                    activity.apkAdapter.setItems(activity.apkItems);
                    activity.apkAdapter.notifyDataSetChanged();
                } else {
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
            }
            break;
        // Code 18: the scan ended. The progress resets to 0 and the list and summary are
        // refreshed.
        case 18:
            // 扫描apk操作完毕
            activity.toolbar.setVisibility(View.GONE);
            activity.processView.setProgress(0);
            activity.apkAdapter.setItems(activity.apkItems);
            activity.apkAdapter.notifyDataSetChanged();
            MyCleanerApkActivity.updateSummary(activity);
            // The notification is posted only when both the paused and cancelled flags are set.
            if (activity.paused && activity.cancelled) {
                // Send a notification message
                NotifyUtil.showNotification(activity.context, 688808,
                        new Intent(activity.context,
                                MyCleanerApkActivity.class),
                        activity.getString(R.string.mycleaner_notify_apk_scan_finish_hit));
            }
            // The scan is marked done before the select-all state is cleared and the empty-list
            // check may open the big file cleaner.
            MyCleanerApkActivity.markScanDone(activity);
            activity.contentView.setSelected(false);
            activity.allSelected = false;
            MyCleanerApkActivity.openBigFileCleanIfEmpty(activity);
            break;
        // Code 17: the string form of obj is parsed as a whole-number percentage, so obj "42" sets
        // the progress to 42; a non-numeric value throws NumberFormatException.
        case 17:
            final int percent = Integer.parseInt(message.obj.toString());
            activity.processView.setProgress(percent);
            break;
        // Code 4 recomputes select-all: it is on only when the list is non-empty and every row is
        // selected. With 5 rows and 5 selected it turns on; with 0 rows it stays off, so an empty
        // list never shows as all selected.
        case 4:
            int count = activity.apkAdapter.getCount();
            if (count != 0 && count == activity.apkAdapter.selected.size()) {
                activity.contentView.setSelected(true);
                activity.allSelected = true;
            } else {
                activity.contentView.setSelected(false);
                activity.allSelected = false;
            }
            break;
        // Code 3: the string form of obj is a package name.
        case 3:
            /*
             * recheck the apks of the given package, and refresh their status.
             */
            String pkgName = message.obj.toString();
            List<ApkInfo> temp = new ArrayList<ApkInfo>();
            Iterator<ApkInfo> iter = activity.apkItems.iterator();
            // Matching apks are removed through the iterator, which avoids a
            // ConcurrentModificationException during the loop. Each one gets a status from
            // compareVersion against the installed package and is collected in temp.
            while (iter.hasNext()) {
                final ApkInfo info = iter.next();
                if (pkgName.equals(info.packageName)) {
                    iter.remove();
                    info.status = ApkScanner
                            .compareVersion(
                                    activity.context.getPackageManager(),
                                    pkgName, info.versionCode);
                    temp.add(info);
                }
            }
            // The rechecked apks go back at the end of the list. The selection is cleared, and
            // sort then restores the order.
            activity.apkItems.addAll(temp);
            activity.apkAdapter.selected.clear();
            activity.contentView.setSelected(false);
            activity.allSelected = false;
            MyCleanerApkActivity.sort(activity);
            break;
        // Code 2: the selected apks were deleted. They are removed, by equality, from the list the
        // adapter holds.
        case 2:
            // The selected apks were deleted.
            activity.apkAdapter.getItems().removeAll(activity.apkAdapter.selected);
            activity.apkAdapter.selected.clear();
            activity.apkAdapter.notifyDataSetChanged();
            activity.progressDialog.dismiss();
            MyCleanerApkActivity.updateSummary(activity);
            activity.contentView.setSelected(false);
            activity.allSelected = false;
            MyCleanerApkActivity.showDownloadThemeDialog(activity);
            break;
        // Code 100 appends the string form of obj to the scanning label; a null obj shows as
        // "null".
        case 100:
            activity.processView.setText(activity
                    .getString(R.string.mycleaner_clean_scaning_text)
                    + message.obj);
            break;
        }
    }
}
