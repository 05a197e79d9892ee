/*
 * Posted to the handler's thread to push one progress step into the activity, as a percentage and
 * an index/count label.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

final class CleanProgressPostRunnable implements Runnable
{
	CleanProgressPostRunnable(SelectedCleanRunnable outer, int toCleanIndex, int cnt)
	{
		this.outer = outer;
		this.toCleanIndex = toCleanIndex;
		this.cnt = cnt;
	}
	
	public void run()
	{
		// Integer division: step 3 of 4 gives 75 and "3/4", and step 1 of 3 gives 33.
		MycleanRubbishActivity.updatePercent(outer.outer.activity, 100 * toCleanIndex / cnt, new StringBuilder().append(toCleanIndex).append("/").append(cnt).toString());
	}
	
	final SelectedCleanRunnable outer;
	private final int toCleanIndex;
	private final int cnt;
}
