/*
 * Runs UI updates for the big-file screen on the handler's thread, chosen by message.what: 100
 * shows scan text, 15 sets progress, 19 adds one found file, 20 ends the scan, 3 syncs the
 * select-all header and 2 completes a deletion. It shares items, adapter.selected, header and
 * allSelected with the activity and with the listeners and tasks that post to it.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.scan.FileInfo;
import com.nd.hilauncherdev.myphone.mycleaner.scan.NotifyUtil;

final class BigFileHandler extends Handler {
    final MyCleanerBigFileActivity activity;

    BigFileHandler(MyCleanerBigFileActivity myCleanerBigFileActivity) {
        activity = myCleanerBigFileActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch(message.what) {
            case 2:
                // Deleted entries are removed from items before the summary is recomputed and
                // before selected is cleared, because removeAll needs the selection.
                activity.items.removeAll(activity.adapter.selected);
                MyCleanerBigFileActivity.updateSummary(activity);
                activity.adapter.selected.clear();
                activity.adapter.setItems(activity.items);
                activity.adapter.notifyDataSetChanged();
                activity.progressDialog.dismiss();
                activity.header.setSelected(false);
                activity.allSelected = false;
                MyCleanerBigFileActivity.showDownloadThemeHint(activity);
                break;
            case 3:
                int i = activity.adapter.getCount();
                // The header shows all-selected only when the list is non-empty and every row is
                // chosen. For example, 5 rows with 5 selected sets it, while 0 rows never does.
                if(i != 0 && i == activity.adapter.selected.size()) {
                    activity.header.setSelected(true);
                    activity.allSelected = true;
                    break;
                }
                activity.header.setSelected(false);
                activity.allSelected = false;
                break;
            case 15:
                // message.obj carries the percentage as any object whose toString parses as an
                // int; a non-numeric value throws NumberFormatException.
                activity.processView.setProgress(Integer.parseInt(message.obj.toString()));
                break;
            case 19:
                // Objects of other types are ignored. The bottom view is hidden each time a file
                // result arrives.
                if(message.obj != null && (message.obj instanceof FileInfo)) {
                    activity.bottomView.setVisibility(View.GONE);
                    FileInfo fileinfo = (FileInfo)message.obj;
                    activity.items.add(fileinfo);
                    if(activity.items != null && activity.items.size() != 0) {
                        activity.noDataView.setVisibility(View.GONE);
                        activity.adapter.setItems(activity.items);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    }
                    activity.noDataView.setVisibility(View.VISIBLE);
                }
                break;
            case 20:
                activity.processView.setProgress(0);
                MyCleanerBigFileActivity.markFinished(activity);
                MyCleanerBigFileActivity.updateSummary(activity);
                activity.bottomView.setVisibility(View.GONE);
                activity.adapter.setItems(activity.items);
                activity.adapter.notifyDataSetChanged();
                activity.header.setSelected(false);
                activity.allSelected = false;
                // The scan-finished notification is posted only when the activity is paused and
                // pending is set.
                if(activity.paused && activity.pending) {
                    NotifyUtil.showNotification(activity.context, 688809, new Intent(activity.context, MyCleanerBigFileActivity.class), activity.getString(R.string.mycleaner_notify_bigfile_scan_finish_hit));
                }
                break;
            case 100:
                if(!activity.processView.isShown()) {
                    activity.processView.setVisibility(View.VISIBLE);
                }
                // The scanning label is followed by message.obj, appended through String.valueOf,
                // so a null object shows as the text null.
                activity.processView.setText((new StringBuilder(String.valueOf(activity.getString(R.string.mycleaner_clean_scaning_text)))).append(message.obj).toString());
                break;
            default:
                break;
        }
    }
}
