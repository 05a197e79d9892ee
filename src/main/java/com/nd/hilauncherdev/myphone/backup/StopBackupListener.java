/*
 * Dialog choice that stops the registered task: it takes the "sysdata" entry when present,
 * otherwise "app", cancels it through TaskThread.cancel and removes it from the registry. It then
 * shows a toast and reloads the backup list.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;
import android.widget.Toast;

final class StopBackupListener implements DialogInterface.OnClickListener {
	/**
	 * 宿主Activity
	 */
	final BackupAppMainActivity activity;

	StopBackupListener(BackupAppMainActivity parent) {
		this.activity = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String backupType = "app";
		if (activity.backupManager.containsThread("sysdata"))
			backupType = "sysdata";
		((TaskThread) activity.backupManager.getThread(backupType)).cancel();
		// Removed right after cancel so later registry checks no longer report the task as
		// running.
		activity.backupManager.removeThread(backupType);
		Toast.makeText(activity,
				activity.getString(R.string.network_delete_success), Toast.LENGTH_SHORT).show();
		activity.loadBackups();
	}
}
