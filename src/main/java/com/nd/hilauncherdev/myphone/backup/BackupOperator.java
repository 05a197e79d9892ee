/*
 * Coordinates handing an installed app's package file and a target name to background work that
 * writes into the backup directory, and starts batch restores. showInstallDialog reads the
 * installed package's source path and version and shows a confirm dialog handled by
 * BackupConfirmListener. confirmExistingBackup asks again when an APK with the same name already
 * exists in the backup directory, and otherwise calls backupAppAsync, which shows a progress
 * dialog and runs BackupAppRunnable. startBatchRestore runs BatchBackupTask with a ProgressHandler
 * and registers it under "app" in ThreadRegistry, where other screens look for a running task.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hilauncherdev.appsupport.BackgroundExecutor;
import com.nd.hilauncherdev.framework.DialogFactory;
import com.nd.hilauncherdev.myphone.backup.model.BackupPaths;
import com.nd.hilauncherdev.myphone.backup.util.ApkFiles;
import com.nd.hilauncherdev.myphone.backup.util.ThreadRegistry;

import java.util.List;

/**
 * 功能：备份应用操作类
 */
public final class BackupOperator {
	/**
	 * Installed version read by showInstallDialog ("" when the package has none);
	 * confirmExistingBackup shows it beside the version of the existing backup.
	 */
	String versionName;

	/**
	 * Restarted on each showInstallDialog call and seeded with the app name.
	 */
	StringBuilder logBuilder;

	Context context;

	ProgressDialog progressDialog;

	ThreadRegistry backupManager = ThreadRegistry.getInstance();

	/**
	 * Becomes true once showInstallDialog has shown its dialog.
	 */
	public boolean busy = false;
	
	public BackupOperator(Context context) {
		this.context = context;
		logBuilder = new StringBuilder();
	}

	/**
	 * Field initializers run before the constructor body, so this handler exists before the
	 * constructor runs, although it is declared after it.
	 */
	Handler handler = new ResultHandler(this);

	/**
	 * Not set by the constructor; ReDirectActivity assigns it after creating the operator.
	 */
	public Activity hostActivity;

	/**
	 * 备份目录中已有同名安装包时先询问用户，否则直接安装
	 * 
	 * @param title
	 *            对话框标题
	 * @param sourcePath
	 *            应用安装包路径
	 * @param dstAppName
	 *            应用文件名
	 */
	static void confirmExistingBackup(BackupOperator operator, String title,
			String sourcePath, String dstAppName) {
		// The listed names carry the ".apk" suffix while dstAppName does not, so a name "demo"
		// matches the file "demo.apk".
		if (ApkFiles.listBackupApks().contains(dstAppName + ".apk")) {
			OverwriteConfirmListener confirmListener = new OverwriteConfirmListener(
					operator, sourcePath, dstAppName);
			DialogConfirmListener skipListener = new DialogConfirmListener(
					operator, dstAppName);
			String template = operator.context
					.getString(R.string.backup_exists_message);
			String backupApkPath = BackupPaths.appDir + dstAppName + ".apk";
			String backupVersion;
			// A backup that can't be parsed leaves the version blank in the message instead of
			// stopping the prompt.
			try {
				PackageInfo pkginfo = operator.context.getPackageManager()
						.getPackageArchiveInfo(backupApkPath,
								PackageManager.GET_ACTIVITIES);
				if (pkginfo != null) {
					backupVersion = pkginfo.versionName;
				} else {
					backupVersion = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				backupVersion = null;
			}
			String shownVersion = backupVersion == null ? "" : backupVersion;
			// The template gets the backed-up version first and the installed version second.
			StringBuilder builder = new StringBuilder(String.format(template,
					shownVersion, operator.versionName));
			Dialog dialog = DialogFactory.createConfirmDialog(operator.context,
					title, builder.toString(), confirmListener, skipListener);
			dialog.setOnCancelListener(new DialogCancelListener(operator));
			dialog.show();
		} else {
			operator.backupAppAsync(sourcePath, dstAppName);
		}
	}

	/**
	 * 安排新的安装操作
	 * 
	 * @param sourcePath
	 *            应用安装包路径
	 * @param dstAppName
	 *            应用文件名
	 */
	final void backupAppAsync(String sourcePath, String dstAppName) {
		// Kept in progressDialog so that later steps can dismiss it.
		progressDialog = ProgressDialog.show(context, "",
				context.getString(R.string.install_preparing));
		BackgroundExecutor.execute(new BackupAppRunnable(this, sourcePath, dstAppName));
	}

	/**
	 * 显示安装对话框
	 * 
	 * @param appName
	 *            应用名称
	 * @param pkgName
	 *            应用包名
	 */
	public final void showInstallDialog(String appName, String pkgName) {
		logBuilder = new StringBuilder();
		logBuilder.append(appName);
		String appLocation = null;
		PackageManager pm = this.context.getPackageManager();
		try {
			// When the package is not installed, appLocation stays null and is still passed to the
			// confirm listener.
			PackageInfo pkginfo = pm.getPackageInfo(pkgName, 0);
			appLocation = pkginfo.applicationInfo.publicSourceDir;
		} catch (Exception e) {
			e.printStackTrace();
		}

		BackupPaths.skipExisting = false;

		String promptTemplate = context
				.getString(R.string.confirm_update_message);

		try {
			PackageInfo pInfo = pm.getPackageInfo(pkgName, 0);
			this.versionName = pInfo.versionName;
			if (this.versionName == null) {
				this.versionName = "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		String title = this.context.getString(R.string.backup_restore_install)
				+ appName;
		// The prompt is the formatted update message followed, on a new line, by the SD card note.
		StringBuilder builder = new StringBuilder(String.format(
				promptTemplate, appName));

		builder.append("\n").append(
				this.context.getString(R.string.confirm_update_sdfile));

		BackupConfirmListener listener1 = new BackupConfirmListener(this, title,
				appLocation, pkgName);
		DialogDismissListener listener2 = new DialogDismissListener(this);
		Dialog dialog = DialogFactory.createConfirmDialog(this.context, title, builder.toString(), listener1, listener2);
		dialog.setOnCancelListener(new DismissCancelListener(this, pkgName));
		dialog.show();

		busy = true;
	}

	/**
	 * 开始批量恢复并更新进度布局
	 * 
	 * @param selectedApps
	 *            用户勾选的应用列表
	 * @param contentView
	 *            主布局
	 */
	public final void startBatchRestore(List selectedApps,
			LinearLayout contentView) {
		// The bar's maximum equals the item count, so each finished app advances it by one; with 4
		// apps it runs from 0 to 4 while the label starts at "(0%)".
		int total = selectedApps.size();
		ProgressBar progress = (ProgressBar) contentView
				.findViewById(R.id.progress_bar);

		TextView restoreNow = (TextView) contentView
				.findViewById(R.id.backup_now);
		String restoring = this.context.getString(R.string.restoring_apps);

		restoreNow.setText(restoring + "(0%)");
		progress.setMax(selectedApps.size());
		progress.setProgress(0);

		Handler handler = new ProgressHandler(this, total, progress,
				restoreNow, restoring, contentView);

		progress.setProgress(0);
		BatchBackupTask handleTask = new BatchBackupTask(this, total, selectedApps,
				handler);
		// The cancel flag is cleared before the task starts, so a cancel left over from earlier
		// does not stop it at once.
		BackupPaths.cancelled = false;
		BackgroundExecutor.execute(handleTask);
		// Registered under "app", the key that BackupAppMainActivity and StopBackupListener look
		// up.
		backupManager.putThread("app", handleTask);
	}
}
