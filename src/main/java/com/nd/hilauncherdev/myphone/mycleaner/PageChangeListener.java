/*
 * Starts the pending size calculation only when the pager settles on page index 1; other pages, or
 * no pending work, do nothing.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.framework.view.PageSettleListener;

final class PageChangeListener implements PageSettleListener
{
	PageChangeListener(MycleanRubbishActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageSettled(int pageIndex)
	{
		if (pageIndex == 1 && activity.pendingCalculation)
		{
			activity.startCalculation();
		}
	}
	
	final MycleanRubbishActivity activity;
}
