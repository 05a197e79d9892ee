package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

final class DeleteBackupsListener implements DialogInterface.OnClickListener {
	final BackupAppMainActivity activity;

	DeleteBackupsListener(BackupAppMainActivity mybackupActivity) {
		this.activity = mybackupActivity;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		BackupAppMainActivity.deleteSelectedBackups(this.activity);
	}
}
