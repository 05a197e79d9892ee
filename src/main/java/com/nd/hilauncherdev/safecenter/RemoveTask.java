/*
 * Ends one app on a background thread. For the host app's own package it only cancels that app's
 * notifications; any other package is handed to PackageChecker.killProcess. On success it posts
 * what 1 to the adapter's handler and broadcasts the remaining item count; otherwise it falls back
 * to AppUtils.forceStop.
 */
package com.nd.hilauncherdev.safecenter;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.nd.hilauncherdev.appsupport.AppUtils;
import com.nd.hilauncherdev.safecenter.app.PackageChecker;

final class RemoveTask implements Runnable {

	final RemoveClickListener removeListener;
	private final AppItem item;

	RemoveTask(RemoveClickListener listener, AppItem appItem) {
		this.removeListener = listener;
		this.item = appItem;
	}
	
	@Override
	public final void run() {

		boolean remove = false;
		
		if ((this.removeListener.adapter.context.getPackageName())
				.equals(this.item.packageName)) {	// 如果就是本软件
			((NotificationManager) this.removeListener.adapter.context
					.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
			remove = true;
		} else {
			remove = PackageChecker.killProcess(this.removeListener.adapter.context,
					this.item.packageName);
		}

		if (remove) {
			Message message = this.removeListener.adapter.handler
					.obtainMessage();
			message.what = 1;
			this.removeListener.adapter.handler.sendMessage(message);
			
			// RemoveClickListener removes the item before scheduling this task, so the count
			// excludes it: three rows before the click give a size of 2.
			int size = this.removeListener.adapter.getCount();
			
			Intent intent = new Intent();
			intent.setAction("com.android.pandahome2.bs.optimize.phone.speed");
			intent.putExtra("size", size);
			intent.putExtra("flag", "notification_ad");
			this.removeListener.adapter.context.sendBroadcast(intent);
		} else {
			AppUtils.forceStop(this.removeListener.adapter.context,
					this.item.packageName);
		}
	}
}
