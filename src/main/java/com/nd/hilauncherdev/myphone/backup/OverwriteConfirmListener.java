package com.nd.hilauncherdev.myphone.backup;

import android.content.DialogInterface;

final class OverwriteConfirmListener implements DialogInterface.OnClickListener {
	private final String name;
	final BackupOperator owner;
	private final String path;

	OverwriteConfirmListener(BackupOperator backupOperator, String path,
			String name) {
		this.owner = backupOperator;
		this.path = path;
		this.name = name;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface,
			int paramInt) {
		this.owner.backupAppAsync(this.path, this.name);
	}
}
