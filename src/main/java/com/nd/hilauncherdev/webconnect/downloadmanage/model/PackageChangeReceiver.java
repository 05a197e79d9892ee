package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 应用装好后，不再算作正在安装
 */
final class PackageChangeReceiver extends BroadcastReceiver {
	final DownloadServerService service;

	PackageChangeReceiver(DownloadServerService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction()) && intent.getData() != null) {
			synchronized (service.installingPackages) {
				service.installingPackages.remove(intent.getData().getSchemeSpecificPart());
			}
		}
	}
}
