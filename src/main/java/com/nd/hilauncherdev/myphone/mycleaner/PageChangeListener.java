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
		if (pageIndex == 1 && activity.refreshOnSettle)
		{
			activity.refreshPage();
		}
	}
	
	final MycleanRubbishActivity activity;
}
