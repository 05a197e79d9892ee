/*
 * Delete button handler for the APK list: when the activity reports a selection, it shows a
 * confirm dialog whose two buttons get listeners holding this instance, so they reach the activity
 * through it.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.framework.DialogFactory;

final class ApkDeleteClickListener implements View.OnClickListener {
	final MyCleanerApkActivity activity;

	@Override
	public final void onClick(final View v) {
		if (MyCleanerApkActivity.hasSelection(this.activity)) {
			DialogFactory.createDialog(
					this.activity.context,
					this.activity.getString(R.string.myphone_delete_title),
					this.activity.getString(R.string.myphone_delete_text),
					new ApkDeleteConfirmListener(this),
					new ApkDeleteCancelListener(this)).show();
		}
	}

	ApkDeleteClickListener(final MyCleanerApkActivity activity) {
		this.activity = activity;
	}
}
