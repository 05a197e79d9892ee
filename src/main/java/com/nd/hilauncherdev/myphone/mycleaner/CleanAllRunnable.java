/*
 * Runs off the UI thread: asks JunkScanner to free storage, then tells the handler the app clean
 * is done, then sends a fixed broadcast action.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;

import com.nd.hilauncherdev.myphone.mycleaner.scan.JunkScanner;
import com.nd.hilauncherdev.myphone.mycleaner.scan.NotifyUtil;

final class CleanAllRunnable implements Runnable
{
	CleanAllRunnable(CleanAllClickListener outer)
	{
		this.outer = outer;
	}

	@Override
	public void run()
	{
		JunkScanner.requestFreeStorage(outer.activity.context);
		// The handler sums the listed cache sizes for its toast before clearing the list, so the
		// toast reports the items that were shown.
		NotifyUtil.sendEmpty(outer.activity.handler, MycleanRubbishHandler.WHAT_APP_CLEAN_FINISHED);
		outer.activity.context.sendBroadcast(new Intent().setAction("com.android.pandahome2.bs.optimize.phone.speed"));
	}
	
	final CleanAllClickListener outer;
}
