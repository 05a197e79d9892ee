/*
 * Handles the data screen's messages on the UI thread. What 0 means the item list is ready: it
 * builds a new AppListAdapter over itemList, shows it, hides the progress view and calls
 * initRestoreViews. What -1 hides the progress box and shows the title bar's buttons again. Other
 * values are ignored.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.android.pandahome2.R;

final class DataHandler extends Handler {

    final BackupDataActivity activity;

    DataHandler(final BackupDataActivity activity) {
        this.activity = activity;
    }

    public final void handleMessage(final Message msg) {
        if (msg.what == 0) {
            this.activity.adapter = new AppListAdapter(this.activity.itemList, this.activity);
            this.activity.listView.setAdapter(this.activity.adapter);
            this.activity.progressView.setVisibility(View.GONE);
            BackupDataActivity.initRestoreViews(this.activity);
        } else if (msg.what == -1) {
            this.activity.contentView.findViewById(R.id.pagbBox).setVisibility(View.GONE);
            this.activity.titleBar.setButtonRowVisibility(View.VISIBLE);
        }
    }
}
