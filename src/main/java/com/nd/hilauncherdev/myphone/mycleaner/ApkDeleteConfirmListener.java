/*
 * Confirm button of the APK delete dialog: it shows the activity's progress dialog on the UI
 * thread first, then runs ApkDeleteTask on BackgroundExecutor so the files are deleted off the UI
 * thread.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.DialogInterface;

import com.nd.hilauncherdev.appsupport.BackgroundExecutor;

final class ApkDeleteConfirmListener implements DialogInterface.OnClickListener {
	final ApkDeleteClickListener confirmListener;

	@Override
	public final void onClick(final DialogInterface dialogInterface,
			final int n) {
		this.confirmListener.activity.progressDialog.show();
		BackgroundExecutor.execute(new ApkDeleteTask(this));
	}

	ApkDeleteConfirmListener(final ApkDeleteClickListener confirmListener) {
		this.confirmListener = confirmListener;
	}
}
