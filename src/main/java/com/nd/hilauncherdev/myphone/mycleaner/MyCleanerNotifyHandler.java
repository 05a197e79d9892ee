/*
 * Applies results on the notify activity's thread. When the app query ends, it hides the bottom
 * view. With a root shell available it then shows either the list or the empty view; without one
 * it shows only the error view. A refresh request shows the progress dialog and reloads the items.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.nd.hilauncherdev.appsupport.RootShell;
import com.nd.hilauncherdev.safecenter.AppListAdapter;

/* MyCleanerNotifyActivity的消息处理handler */
final class MyCleanerNotifyHandler extends Handler
{
	MyCleanerNotifyHandler(MyCleanerNotifyActivity activity)
	{
		this.activity = activity;
	}

	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
		case WHAT_HIDE_APP_FINISHED:
			activity.bottomView.setVisibility(View.GONE);
			if(RootShell.isAvailable())
			{
				if(activity.items.size() == 0)
				{
					activity.emptyView.setVisibility(View.VISIBLE);
				}
				else
				{
					activity.emptyView.setVisibility(View.GONE);
				}
				activity.errorView.setVisibility(View.GONE);
				// A new adapter is built from the current items each time rather than updating the
				// previous one.
				activity.adapter = new AppListAdapter(activity.context, activity.items);
				activity.listView.setAdapter(activity.adapter);
			}
			else
			{
				activity.errorView.setVisibility(View.VISIBLE);
			}
			// Dismissed on both the root and the no-root branch, closing the dialog that
			// WHAT_REFRESH_PAGE opens.
			activity.progressDialog.dismiss();
			break;
		case WHAT_REFRESH_PAGE:
			activity.progressDialog.show();
			activity.loadItems();
			break;
		default:
			break;
		}
	}

	static final int WHAT_HIDE_APP_FINISHED = 1;
	static final int WHAT_REFRESH_PAGE = 2;

	final MyCleanerNotifyActivity activity;
}
