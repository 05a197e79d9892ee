/*
 * Dialog button handler that closes the dialog, sets BackupPaths.exitRequested and finishes the
 * backup list activity.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.backup.model.BackupPaths;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	/**
	 * 宿主Activity
	 */
	final BackupAppMainActivity activity;
	
	/**
	 * 构造方法
	 * @param host
	 */
	ExitDialogListener(BackupAppMainActivity host) {
		this.activity = host;
	}
	
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BackupPaths.exitRequested = true;
		activity.finish();
	}

}
