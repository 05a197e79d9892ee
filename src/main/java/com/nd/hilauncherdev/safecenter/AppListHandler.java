/*
 * Receives what 1 from RemoveTask after a removal and what 3 from ToggleClickListener; each case
 * checks the adapter's listener.
 */
package com.nd.hilauncherdev.safecenter;

import android.os.Handler;
import android.os.Message;

final class AppListHandler extends Handler {

	final AppListAdapter adapter;

	AppListHandler(AppListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			if (this.adapter.listener != null) {
			}
			break;
		case 3:
			if (this.adapter.listener != null) {
			}
			break; 
		default:
			break;
		}
	}
}
