/*
 * Background junk scan. It measures each scanned list, stores the four slot sizes and their sum in
 * the activity, then tells the handler the scan is done.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.scan.JunkScanner;
import com.nd.hilauncherdev.myphone.mycleaner.scan.NotifyUtil;

final class SizeCalculateRunnable implements Runnable
{
	SizeCalculateRunnable(MycleanRubbishActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		activity.scanner.scanJunk();

		activity.sizes[0] = JunkScanner.getPathsSize(activity.scanner.tmpFiles);
		activity.sizes[1] = JunkScanner.getPathsSize(activity.scanner.logFiles);
		// Slot 2 has no list and is fixed at zero, so totalSize is the sum of the other three.
		activity.sizes[2] = 0L;
		activity.sizes[3] = JunkScanner.getPathsSize(activity.scanner.emptyDirs);
		activity.totalSize = activity.sizes[0] + activity.sizes[1] + activity.sizes[2] + activity.sizes[3];
		
		NotifyUtil.sendEmpty(activity.handler, MycleanRubbishHandler.WHAT_SCAN_JUNK_FINISHED);

	}
	
	final MycleanRubbishActivity activity;
}
