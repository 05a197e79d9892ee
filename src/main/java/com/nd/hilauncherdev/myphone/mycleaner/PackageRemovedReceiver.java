/*
 * Watches package removals for the notify activity. When the removed package matches one in its
 * app list, it asks the handler to refresh the page. Other actions, blank names and an empty list
 * are ignored.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nd.hilauncherdev.safecenter.AppItem;

/* 监听软件卸载事件的Receiver */
final class PackageRemovedReceiver extends BroadcastReceiver
{
	PackageRemovedReceiver(MyCleanerNotifyActivity activity)
	{
		this.activity = activity;
	}

	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action.equals(Intent.ACTION_PACKAGE_REMOVED))
		{
			// For package broadcasts the data URI has the form package:<name>, so the
			// scheme-specific part is the package name.
			String uninstallingPackage = intent.getData().getSchemeSpecificPart();
			if(uninstallingPackage == null || uninstallingPackage.equals(""))
			{
				return;
			}
			if(activity.items == null || activity.items.size() == 0)
			{
				return;
			}
			boolean deleted = false;
			for(AppItem item: activity.items)
			{
				// Stops at the first match, so duplicates in the list still trigger only one
				// refresh.
				if(item.packageName.equals(uninstallingPackage))
				{
					deleted = true;
					break;
				}
			}
			if(deleted)
			{
				/* 列表上的应用的被卸载了，刷新一下 */
				activity.handler.sendEmptyMessage(MyCleanerNotifyHandler.WHAT_REFRESH_PAGE);
			}
		}
	}

	final MyCleanerNotifyActivity activity;
}
