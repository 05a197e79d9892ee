/*
 * Deletes the selected APK files in the background, reaching MyCleanerApkActivity through the
 * confirm listener chain; it trims the selection and then signals the activity's handler.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.scan.ApkInfo;
import com.nd.hilauncherdev.myphone.mycleaner.scan.FileHistoryDb;

import java.io.File;
import java.util.Iterator;

final class ApkDeleteTask implements Runnable {
	final ApkDeleteConfirmListener okListener;

	@Override
	public final void run() {
		final Iterator iterator = this.okListener.confirmListener.activity.apkAdapter.selected
				.iterator();
		while (iterator.hasNext()) {
			final ApkInfo apkInfo = (ApkInfo) iterator.next();
			final File file = new File(apkInfo.path);
			// A file that exists but fails to delete is dropped from the selection, and its
			// history entry is kept; a missing file counts as deleted.
			if (file.exists() && !file.delete()) {
				// 删除失败的保留在列表中
				iterator.remove();
				continue;
			}
			FileHistoryDb
					.deleteFilePath(this.okListener.confirmListener.activity.context,
							apkInfo.path);
		}
		// Sent once the loop ends, so the handler sees a selection holding only deleted or missing
		// files.
		this.okListener.confirmListener.activity.handler.sendEmptyMessage(2);
	}

	ApkDeleteTask(final ApkDeleteConfirmListener okListener) {
		this.okListener = okListener;
	}
}
