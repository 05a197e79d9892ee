/*
 * Install button handler: for each selected APK whose file still exists, it hands the file to
 * ApkInstaller.install on the UI thread; it does nothing without a selection.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.appsupport.ApkInstaller;
import com.nd.hilauncherdev.myphone.mycleaner.scan.ApkInfo;

import java.io.File;
import java.util.Iterator;

final class ApkInstallSelectedListener implements View.OnClickListener {
	final MyCleanerApkActivity activity;

	@Override
	public final void onClick(final View v) {
		if (MyCleanerApkActivity.hasSelection(this.activity)) {
			final Iterator iterator = this.activity.apkAdapter.selected
					.iterator();
			while (iterator.hasNext()) {
				final ApkInfo apkInfo = (ApkInfo) iterator.next();
				final File file = new File(apkInfo.path);
				// Files removed since the scan are skipped silently.
				if (file.exists()) {
					ApkInstaller.install(this.activity.context,
							file);
				}
			}
		}
	}

	ApkInstallSelectedListener(final MyCleanerApkActivity activity) {
		this.activity = activity;
	}
}
