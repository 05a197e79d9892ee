/*
 * Click handler that starts FireWallMainActivity through the activity's context, using an explicit
 * intent with no extras.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.Intent;
import android.view.View;

import com.nd.hilauncherdev.safecenter.firewall.FireWallMainActivity;

/* “打开防火墙”按钮的监听器 */
final class OpenFirewallClickListener implements View.OnClickListener
{
	OpenFirewallClickListener(MyCleanerNotifyActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		Intent intent = new Intent();
		intent.setClass(activity.context, FireWallMainActivity.class);
		// The notify activity is not finished here, so back returns to it.
		activity.context.startActivity(intent);
	}

	final MyCleanerNotifyActivity activity;
}
