/*
 * Background job that queries the app list for the notify activity, then tells its handler the
 * query is done so the list can be shown.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;

/* 隐藏软件 */
final class HideAppRunnable implements Runnable
{
	HideAppRunnable(MyCleanerNotifyActivity activity, Intent intent)
	{
		this.activity = activity;
		this.intent = intent;
	}
	
	public final void run()
	{
		boolean closeProcess = false;
		if(intent != null)
		{
			// Default rules: a null intent gives false, and an intent without the extra gives
			// true.
			closeProcess = intent.getBooleanExtra("hide_app", true);
		}
		MyCleanerNotifyActivity.queryItems(activity, closeProcess);
		activity.handler.sendEmptyMessage(MyCleanerNotifyHandler.WHAT_HIDE_APP_FINISHED);
	}
	
	final MyCleanerNotifyActivity activity;
	private final Intent intent;
}
