/*
 * Installs an APK either by handing it to DownloadQueueModel.enqueue or by opening the system
 * package installer. install first asks CompatUtil whether silent install is supported, then reads
 * the settings_silent_install row from the Config table. The file goes to the queue only when both
 * checks are true; otherwise launchInstallIntent starts an ACTION_VIEW activity for the file.
 */
package com.nd.hilauncherdev.appsupport;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.nd.hilauncherdev.data.db.ConfigDatabase;
import com.nd.hilauncherdev.webconnect.downloadmanage.model.DownloadQueueModel;

import java.io.File;

public final class ApkInstaller {
	
	private static int cachedSilentFlag = -1;
	
	/**
	 * APK安装器 -  该方法内部自动判断机器是否可以静默安装，如过可以则检测用户是否开启已经开启静默安装
	 */
	public static void install(Context context, File installFile) {
		if (CompatUtil.isSilentInstallSupported()) {
			if(isSilentInstallEnabled(context)) {
				DownloadQueueModel model = DownloadQueueModel.getInstance(context);			
				model.enqueue(installFile);
			} else {
				ApkInstaller.launchInstallIntent(context, installFile);
			}
		} else {
			ApkInstaller.launchInstallIntent(context, installFile);
		}
	}
	
	private static boolean isSilentInstallEnabled (Context context) {
		boolean result = false;
		// Any exception leaves result false, so install falls back to the installer intent.
		try {
			ConfigDatabase configDB = new ConfigDatabase(context);
			Cursor cursor = configDB.query("select value from Config where id = 'settings_silent_install'");
			// moveToNext is false when the row is missing, so an absent setting counts as
			// disabled; Boolean.parseBoolean gives false for anything but "true" in any case,
			// including null.
			result = cursor.moveToNext() && Boolean.parseBoolean(cursor.getString(0));
			cursor.close();
			configDB.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	/**
	 * 根据文件信息安装APP
	 */
	public static boolean launchInstallIntent(Context ctx, File appFile) {

		boolean result = false;
		try {
			Uri uri = Uri.fromFile(appFile);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is required because ctx may not be an Activity, and starting an activity
			// from a non-activity context without it throws.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			ctx.startActivity(intent);
			// Set only after startActivity returns, so an exception such as no activity handling
			// the APK type yields false.
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
