/*
 * Runs on a background thread to rebuild the host activity's shared appList from the backup APK
 * file names. Each name becomes an AppItem through the activity's loadAppInfo, and names that
 * yield null are skipped. When the loop ends it sends message 0 to the activity's handler, so the
 * UI side can react to the finished list.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.pm.PackageManager;

import com.nd.hilauncherdev.myphone.backup.model.AppItem;
import com.nd.hilauncherdev.myphone.backup.util.ApkFiles;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

final class AppLoadRunnable implements Runnable {
	/**
	 * 宿主Activity
	 */
	final BackupAppMainActivity activity;
	
	/**
	 * 构造方法
	 * @param host
	 */
	AppLoadRunnable(BackupAppMainActivity host) {
		this.activity = host;
	}
	
	
	@Override
	public final void run() {
		// Cleared first so a reload replaces the earlier results instead of appending to them.
		activity.appList.clear();
		try {
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		DecimalFormat formatter = new DecimalFormat("#0.00M");
		// 日期格式：年-月-日 时:分:秒
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		PackageManager pm = activity.getPackageManager();
		List apkFiles = ApkFiles.listBackupApks();
		for (Iterator iterator = apkFiles.iterator(); iterator.hasNext();) {
			String dstAppname = (String) iterator.next();
			AppItem appItem = activity.loadAppInfo(dstAppname, formatter, sdf, pm);
			if (appItem != null) {
				activity.appList.add(appItem);
			}
		}
		activity.handler.sendEmptyMessage(0);
	}
}
