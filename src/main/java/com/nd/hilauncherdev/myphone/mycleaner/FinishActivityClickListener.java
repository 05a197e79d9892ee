/*
 * Holds the notify activity and calls finish on it for any click; which view was clicked is
 * ignored.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

// 点击后关闭当前Activity
final class FinishActivityClickListener implements View.OnClickListener
{
	FinishActivityClickListener(MyCleanerNotifyActivity activity)
	{
		this.activity = activity;
	}
	
	public void onClick(View view)
	{
		activity.finish();
	}
	
	final MyCleanerNotifyActivity activity;
}
