/*
 * Updates the deep-clean screen on the handler's thread. Messages 1 and 2 hide the toolbar and
 * summary, show the items and dismiss the progress dialog, and message 1 also triggers a refresh.
 * Message 3 calls startRefresh, and message 4 redraws the list and then queues message 3 two
 * seconds later. Any exception is printed and dropped.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class DepthCleanHandler extends Handler {

	final DepthCleanActivity activity;

	DepthCleanHandler(DepthCleanActivity depthclean) {
		activity = depthclean;
	}

	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		try {
			switch (message.what) {
			case 1:
				activity.toolbar.setVisibility(View.GONE);
				activity.summaryPanel.setVisibility(View.GONE);
				activity.adapter.setItems(activity.items);
				activity.adapter.notifyDataSetChanged();
				activity.handler.sendEmptyMessage(3);
				activity.progressDialog.dismiss();
				break;

			case 2:
				activity.toolbar.setVisibility(View.GONE);
				activity.summaryPanel.setVisibility(View.GONE);
				activity.adapter.setItems(activity.items);
				activity.adapter.notifyDataSetChanged();
				activity.progressDialog.dismiss();
				break;

			case 3:
				DepthCleanActivity.startRefresh(activity);
				break;

			case 4:
				activity.adapter.notifyDataSetChanged();
				// With a 2000 ms delay, each message 4 produces one more refresh two seconds
				// later.
				activity.handler.sendEmptyMessageDelayed(3, 2000L);
				break;

			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
