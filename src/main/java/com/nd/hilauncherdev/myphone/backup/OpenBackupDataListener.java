/*
 * Opens BackupDataActivity with type 0 and request code 0; when it returns,
 * BackupAppMainActivity.onActivityResult either reports a running task or reloads the list.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.content.Intent;
import android.view.View;

final class OpenBackupDataListener implements View.OnClickListener {
	final BackupAppMainActivity activity;

	OpenBackupDataListener(BackupAppMainActivity parent) {
		this.activity = parent;
	}

	/**
	 * 打开恢复应用程序模块
	 */
	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(this.activity, BackupDataActivity.class);
		intent.putExtra("type", 0);
		this.activity.startActivityForResult(intent, 0);
	}
}
