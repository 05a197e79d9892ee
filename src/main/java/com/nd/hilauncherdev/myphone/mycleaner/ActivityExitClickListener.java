/*
 * Click handler that finishes the held MycleanRubbishActivity whenever its view is clicked,
 * whichever view it is.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class ActivityExitClickListener implements View.OnClickListener
{
	ActivityExitClickListener(MycleanRubbishActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.finish();
	}
	
	final MycleanRubbishActivity activity;
}
