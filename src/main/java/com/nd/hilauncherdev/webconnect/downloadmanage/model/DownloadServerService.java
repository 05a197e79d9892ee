/*
 * Runs the background download service. On creation it sets up a single-thread executor, an empty
 * task map and the running flag, then registers receivers for package add/remove and connectivity
 * changes. On destruction it undoes these and clears the static callback and service class name.
 * Binding clients receive a RemoteDownloadStubImpl built over this instance, which reaches the
 * executor, task map, installing-package set and running flag through package-visible fields.
 */
package com.nd.hilauncherdev.webconnect.downloadmanage.model;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台下载服务
 *
 */
public class DownloadServerService extends Service {

	private final String tag = "DownloadServerService";

	/**
	 * 状态回调
	 */
	static DownloadTaskListener callback = null;
	static String serviceClassName = null;
	/**
	 * While null, DownloadTask sends no broadcasts; onDestroy leaves it set, unlike
	 * serviceClassName and callback.
	 */
	public static String broadcastAction = null;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = this.getApplicationContext();
		// With one thread, submitted jobs run one at a time in submission order.
		executor = Executors.newFixedThreadPool(1);
		tasks = new HashMap();

		running = true;
		registerReceivers();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		unregisterReceivers();
		executor.shutdown();

		if (tasks != null) {
			tasks.clear();
			tasks = null;
		}
		running = false;
		serviceClassName = null;
		callback = null;
	}

	private BroadcastReceiver packageReceiver;
	private BroadcastReceiver connectivityReceiver;

	/**
	 * 注册应用安装卸载广播
	 */
	private void registerReceivers() {
		try {
			// The null checks keep each receiver from being registered twice if this is called
			// again.
			if (packageReceiver == null) {
				packageReceiver = new PackageChangeReceiver(this);
				IntentFilter packageFilter = new IntentFilter(
						Intent.ACTION_PACKAGE_ADDED);
				packageFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
				// Package broadcasts carry a package: data URI, so without this scheme the filter
				// matches none of them.
				packageFilter.addDataScheme("package");
				registerReceiver(packageReceiver, packageFilter);
			}

			if (connectivityReceiver == null) {
				connectivityReceiver = new ConnectivityChangeReceiver(this);
				IntentFilter cFilter = new IntentFilter(
						ConnectivityManager.CONNECTIVITY_ACTION);
				registerReceiver(connectivityReceiver, cFilter);
			}

		} catch (Exception e) {

		}
	}

	/**
	 * 解除广播
	 */
	private void unregisterReceivers() {
		try {

			if (packageReceiver != null) {
				unregisterReceiver(packageReceiver);
				packageReceiver = null;
			}

			if (connectivityReceiver != null) {
				unregisterReceiver(connectivityReceiver);
				connectivityReceiver = null;
			}

		} catch (Exception e) {

		}
	}

	ExecutorService executor;
	
	public Map tasks = null;
	Set installingPackages = new HashSet();
	boolean running = false;

	/**
	 * Built during field initialisation, before onCreate assigns executor and tasks.
	 */
	private RemoteDownloadStub binder = new RemoteDownloadStubImpl(this);
}
