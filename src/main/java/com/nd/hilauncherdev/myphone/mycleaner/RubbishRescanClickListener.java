/*
 * Stops the scanner's running stats query, starts a rescan, then asks the handler to redraw the
 * app cache list with the items it already holds.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.scan.NotifyUtil;

final class RubbishRescanClickListener implements View.OnClickListener
{
	RubbishRescanClickListener(MycleanRubbishActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.scanner.stopStatsQuery();
		MycleanRubbishActivity.rescan(activity);
		NotifyUtil.sendEmpty(activity.handler, MycleanRubbishHandler.WHAT_REFRESH_APP_ADAPTER);
	}
	
	final MycleanRubbishActivity activity;
}
