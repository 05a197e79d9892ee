package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络变化时启动等待中的下载
 */
final class ConnectivityChangeReceiver extends BroadcastReceiver {
	final DownloadServerService service;

	ConnectivityChangeReceiver(DownloadServerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		DownloadQueue.dispatchNextDownload(context);
		SilentDownloadQueue.startNextIfIdle(context);
	}
}
