/*
 * Background rescan of app caches through the scanner; the handler then fills the junk list from
 * scanner.categories.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.scan.NotifyUtil;

final class RubbishRefreshRunnable implements Runnable
{
	RubbishRefreshRunnable(MycleanRubbishActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.scanner.scanAppCaches();
		NotifyUtil.sendEmpty(activity.handler, MycleanRubbishHandler.WHAT_REFRESH_CLEAN_ADAPTER);
	}
	
	final MycleanRubbishActivity activity;
}
