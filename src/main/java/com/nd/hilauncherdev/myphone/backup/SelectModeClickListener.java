/*
 * Turns on the adapter's selection mode, switches the header to its check-button row and redraws
 * the list.
 */
package com.nd.hilauncherdev.myphone.backup;

import android.view.View;

final class SelectModeClickListener implements View.OnClickListener {
	/**
	 * activity
	 */
	final BackupAppMainActivity activity;
	
	/**
	 * 构造方法
	 * @param host
	 */
	SelectModeClickListener(BackupAppMainActivity host) {
		this.activity = host;
	}
	

	/**
	 * 开启编辑模式
	 */
	@Override
	public final void onClick(final View v) {
		activity.adapter.selectionMode = true;
		activity.titleBar.setCheckMode(activity.adapter.selectionMode);
		activity.adapter.notifyDataSetChanged();
	}
}
