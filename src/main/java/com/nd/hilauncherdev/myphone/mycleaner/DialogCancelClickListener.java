/*
 * Sets the activity's cancel flag, which SelectedCleanRunnable checks before each category, so a
 * category already being cleaned still finishes; then closes the dialog.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class DialogCancelClickListener implements View.OnClickListener
{
	DialogCancelClickListener(CleanConfirmDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View v)
	{
		dialog.activity.cleanCancelled = true;
		dialog.dismiss();
	}
	
	final CleanConfirmDialog dialog;
}
