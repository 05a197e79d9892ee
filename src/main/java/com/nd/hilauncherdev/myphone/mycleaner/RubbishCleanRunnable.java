/*
 * Background clean of the junk lists. For each selected slot, it adds the precomputed size and
 * file count to the activity totals, deletes the paths and empties the list. It then tells the
 * handler the clean has finished.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.scan.JunkScanner;
import com.nd.hilauncherdev.myphone.mycleaner.scan.NotifyUtil;

final class RubbishCleanRunnable implements Runnable
{
	RubbishCleanRunnable(MycleanRubbishActivity activity)
	{
		this.activity = activity;
	}

	public void run()
	{
		// Totals are reset first, so the finish toast reports only this run.
		activity.cleanedBytes = 0;
		activity.cleanedCount = 0;

		boolean[] selected = activity.cleanView.getSelected();
		if (selected[0])
		{
			activity.cleanedBytes += activity.sizes[0];
			activity.cleanedCount += activity.scanner.tmpFiles.size();
			JunkScanner.deletePaths(activity.context, activity.scanner.tmpFiles, true);
			activity.scanner.tmpFiles.clear();
		}
		if (selected[1])
		{
			activity.cleanedBytes += activity.sizes[1];
			activity.cleanedCount += activity.scanner.logFiles.size();
			JunkScanner.deletePaths(activity.context, activity.scanner.logFiles, true);
			activity.scanner.logFiles.clear();
		}
		// Slot 2 is skipped because its size is always zero and it has no list.
		if (selected[3])
		{
			activity.cleanedBytes += activity.sizes[3];
			activity.cleanedCount += activity.scanner.emptyDirs.size();
			JunkScanner.deletePaths(activity.context, activity.scanner.emptyDirs, true);
			activity.scanner.emptyDirs.clear();
		}
		// Example: a totalSize of 50 MB with temp files of 30 MB and empty dirs of 2 MB selected
		// leaves 18 MB.
		activity.totalSize -= activity.cleanedBytes;

		NotifyUtil.sendEmpty(activity.handler, MycleanRubbishHandler.WHAT_CLEAN_FINISHED);

	}
	
	final MycleanRubbishActivity activity;
}
