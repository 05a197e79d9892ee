/*
 * Starts cleaning the selected junk categories once the junk list has loaded. An empty list or an
 * empty selection is rejected with a toast. Otherwise it shows the confirm dialog, clears the
 * cancel flag and runs SelectedCleanRunnable in the background.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;
import android.widget.Toast;

import com.nd.hilauncherdev.appsupport.BackgroundExecutor;

final class CleanSelectedClickListener implements View.OnClickListener
{
	CleanSelectedClickListener(MycleanRubbishActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		if (activity.junkLoaded)
		{
			if (activity.junkAdapter.getItems() == null || activity.junkAdapter.getItems().size() == 0)
			{
				Toast.makeText(activity.context, activity.context.getResources().getText(R.string.clean_fail_no_result), Toast.LENGTH_SHORT).show();
				return;
			}
			if(activity.junkAdapter.getSelected().size() == 0)
			{
				Toast.makeText(activity.context, activity.context.getResources().getText(R.string.clean_fail_nothing_selected), Toast.LENGTH_SHORT).show();
				return;
			}
			activity.confirmDialog.show();
			// Reset before the runnable starts; a cancel left over from an earlier run would
			// otherwise stop this run before its first category.
			activity.cleanCancelled = false;
			
			BackgroundExecutor.execute(new SelectedCleanRunnable(this));
		}
	}
	
	final MycleanRubbishActivity activity;
}
