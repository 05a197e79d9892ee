/*
 * Runnable that runs the activity's cacheScanner scan on whichever thread executes it.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

final class ApkRefreshTask implements Runnable {
	final MyCleanerApkActivity activity;

	@Override
	public final void run() {
		this.activity.cacheScanner.scan();
	}

	ApkRefreshTask(final MyCleanerApkActivity activity) {
		this.activity = activity;
	}
}
