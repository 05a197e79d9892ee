/*
 * Background clean of the selected junk categories, one at a time. Before each one, it checks the
 * cancel flag and posts a progress step. Categories whose code is 8 go to CacheCleaner, and the
 * rest are deleted as paths. It then sends the handler the list of categories that finished.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import com.nd.hilauncherdev.myphone.mycleaner.scan.CacheCleaner;
import com.nd.hilauncherdev.myphone.mycleaner.scan.CleanCategory;
import com.nd.hilauncherdev.myphone.mycleaner.scan.JunkScanner;
import com.nd.hilauncherdev.myphone.mycleaner.scan.NotifyUtil;

import java.util.ArrayList;
import java.util.List;

final class SelectedCleanRunnable implements Runnable
{
	SelectedCleanRunnable(CleanSelectedClickListener outer)
	{
		this.outer = outer;
	}
	
	@SuppressWarnings("unchecked")
	public void run()
	{
		List<CleanCategory> finishList = new ArrayList<CleanCategory>();
		int ind = 0;
		List<CleanCategory> list = new ArrayList<CleanCategory>();
		// Copies the selection so later changes to the adapter's set don't disturb this loop; cnt
		// is the size of this copy.
		list.addAll(outer.activity.junkAdapter.getSelected());
		final int cnt = list.size();
		
		for (CleanCategory category : list)
		{
			try
			{
				/* 如果按下了取消，则不再继续清理 */
				if(outer.activity.cleanCancelled)
				{
					break;
				}
				
				// One-based: the first category posts 1/cnt before it is cleaned.
				final int toCleanIndex = ind + 1;
				ind++;
				
				outer.activity.handler.post(new CleanProgressPostRunnable(this, toCleanIndex, cnt));
				if(category.category == 8)
				{
					new CacheCleaner().clearCache((ArrayList<String>)category.paths);
				}
				else
				{
					JunkScanner.deletePaths(outer.activity.context, category.paths, false);
				}
				// Reached only if cleaning did not throw. A failing category is silently left out,
				// which the handler counts as an incomplete clean.
				finishList.add(category);
			}
			catch (Exception e)
			{
			}
		}
		NotifyUtil.sendWithObject(outer.activity.handler, MycleanRubbishHandler.WHAT_BULK_CLEAN_FINISHED,
				finishList);
	}
	
	final CleanSelectedClickListener outer;
}
