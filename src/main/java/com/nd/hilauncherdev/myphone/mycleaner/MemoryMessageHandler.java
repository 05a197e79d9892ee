/*
 * UI-thread side of the memory screen: background tasks post numbered messages and this handler
 * applies them to the views. Message 1 follows a process load, 2 follows a clean, 3 starts a
 * background refresh, and 4 follows a CPU update. Each case catches its own exceptions, so a
 * failed view update does not reach the looper.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class MemoryMessageHandler extends Handler {
    final MycleanerMemoryActivity activity;

    MemoryMessageHandler(MycleanerMemoryActivity mycleanerMemoryActivity) {
        this.activity = mycleanerMemoryActivity;
    }

    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                try {
                    this.activity.loadingView.setVisibility(View.GONE);
                    this.activity.summaryView.setVisibility(View.GONE);
                    MycleanerMemoryActivity.showSummaryOrEmpty(this.activity);
                    this.activity.adapter.setItems(this.activity.items);
                    this.activity.adapter.notifyDataSetChanged();
                    // Starts the refresh cycle: message 3 runs refreshInBackground, and each CPU
                    // update's message 4 queues 3 again.
                    this.activity.handler.sendEmptyMessage(3);
                    MycleanerMemoryActivity.markNeedsRefresh(this.activity);
                    return;
                } catch (Exception e) {
                    return;
                }
            case 2:
                try {
                    // Called while the cleaned entries are still in the list; the array it returns
                    // is sent as the used extra of the broadcast below.
                    long[] cleanSelected = MycleanerMemoryActivity.showCleanResult(this.activity);
                    // Must run before setItems, because setItems clears selectedItems; in the
                    // other order nothing would be removed.
                    this.activity.items.removeAll(this.activity.adapter.getSelectedItems());
                    this.activity.adapter.setItems(this.activity.items);
                    this.activity.adapter.notifyDataSetChanged();
                    if (this.activity.items == null || this.activity.items.size() <= 0) {
                        this.activity.totalText.setVisibility(View.GONE);
                    } else {
                        this.activity.updateSummary();
                    }
                    Intent intent = new Intent("com.nd.pandahome.cleaner");
                    intent.putExtra("used", cleanSelected);
                    this.activity.context.sendBroadcast(intent);
                    this.activity.progressDialog.dismiss();
                    return;
                } catch (Exception e2) {
                    return;
                }
            case 3:
                try {
                    MycleanerMemoryActivity.refreshInBackground(this.activity);
                    return;
                } catch (Exception e3) {
                    return;
                }
            case 4:
                try {
                    this.activity.adapter.notifyDataSetChanged();
                    // Queues the next refresh 2000 ms later, so while CPU updates keep arriving
                    // the screen refreshes about every two seconds.
                    this.activity.handler.sendEmptyMessageDelayed(3, 2000);
                    return;
                } catch (Exception e4) {
                    return;
                }
            default:
                return;
        }
    }
}
