/*
 * Dialog click handler that dismisses its dialog, sets the shared exitRequested flag in
 * BackupPaths, and finishes the backup activity.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

import com.nd.hilauncherdev.myphone.backup.model.BackupPaths;

final class BackupBusyExitListener implements DialogInterface.OnClickListener {
	final BackupAppMainActivity activity;

	BackupBusyExitListener(BackupAppMainActivity mybackupActivity) {
		this.activity = mybackupActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
		paramDialogInterface.dismiss();
		BackupPaths.exitRequested = true;
		activity.finish();
	}
}
