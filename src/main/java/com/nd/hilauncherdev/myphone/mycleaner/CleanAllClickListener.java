/*
 * Click handler for cleaning all app caches. It ignores clicks until the cache list has loaded and
 * shows a toast when nothing is listed. Otherwise it runs CleanAllRunnable on a background
 * executor.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.appsupport.BackgroundExecutor;

final class CleanAllClickListener implements View.OnClickListener
{
	CleanAllClickListener(MycleanRubbishActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		// The handler sets this through markLoaded only after it has filled the cache list, so
		// earlier clicks do nothing.
		if (!activity.loaded)
		{
			return;
		}
		if (activity.installedAdapter.getItems() == null || activity.installedAdapter.getItems().size() == 0)
		{
			Toast.makeText(activity.context, activity.context.getResources().getText(R.string.storage_cache_no_clean), Toast.LENGTH_SHORT).show();
			return;
		}
		BackgroundExecutor.execute(new CleanAllRunnable(this));
	}
	
	final MycleanRubbishActivity activity;
}
