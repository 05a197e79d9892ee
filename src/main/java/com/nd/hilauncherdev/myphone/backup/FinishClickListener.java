/*
 * Header click handler that finishes the backup list activity it was given.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
	/**
	 * activity
	 */
	final BackupAppMainActivity activity;

	FinishClickListener(BackupAppMainActivity parent) {
		this.activity = parent;
	}

	/**
	 * 关闭窗口
	 */
	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
