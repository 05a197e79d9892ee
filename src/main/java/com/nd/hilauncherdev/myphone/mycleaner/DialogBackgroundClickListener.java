/*
 * Lets cleaning continue out of sight. It posts a status-bar notification whose intent reopens
 * MycleanRubbishActivity with the is_left_tab extra. It then moves the whole task to the back
 * without stopping the background runnable.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.myphone.mycleaner.scan.NotifyUtil;

final class DialogBackgroundClickListener implements View.OnClickListener
{
	DialogBackgroundClickListener(CleanConfirmDialog dialog)
	{
		this.dialog = dialog;
	}

	public void onClick(View view)
	{
		Intent intent = new Intent(dialog.activity.context, MycleanRubbishActivity.class);
		intent.putExtra("is_left_tab", true);
		NotifyUtil.showNotification(dialog.activity.context, 6888011, intent, dialog.activity.getString(R.string.notify_clean_start_in_bck));
		dialog.activity.moveTaskToBack(true);
	}
	
	final CleanConfirmDialog dialog;
}
