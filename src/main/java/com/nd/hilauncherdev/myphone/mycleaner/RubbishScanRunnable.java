/*
 * Background job that starts the scanner's app cache query; the results arrive through
 * PackageScanCallback.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

final class RubbishScanRunnable implements Runnable
{
	RubbishScanRunnable(MycleanRubbishActivity activity)
	{
		this.activity = activity;
	}
	
	public final void run()
	{
		activity.scanner.queryAppCaches(new PackageScanCallback(this));
	}
	
	final MycleanRubbishActivity activity;
}
