/*
 * Opens details for one row's package through AppUtils, using the adapter's context, after logging
 * that context, whether it is null, and the package name.
 */
package com.nd.hilauncherdev.safecenter;

import android.util.Log;
import android.view.View;

import com.nd.hilauncherdev.appsupport.AppUtils;

/**
 * 详细信息
 * 
 * 
 */
final class DetailClickListener implements View.OnClickListener {

	private final AppItem item;
	final AppListAdapter adapter;

	DetailClickListener(AppListAdapter appListAdapter, AppItem appItem) {
		this.adapter = appListAdapter;
		this.item = appItem;
	}

	@Override
	public final void onClick(View v) {
		Log.d("NotificationViewAdapter", this.adapter.context + ","
				+ (this.adapter.context == null) + "," + this.item.packageName);
		AppUtils.openAppDetails(this.adapter.context, this.item.packageName);
	}
}
