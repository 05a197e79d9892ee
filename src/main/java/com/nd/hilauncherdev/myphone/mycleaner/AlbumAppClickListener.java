/*
 * Click handler that passes the held plugin activity to MycleanerMemoryActivity.launchAlbumApp on
 * every click; the clicked view is not used.
 */
package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

import com.android.dynamic.plugin.PluginActivity;

final class AlbumAppClickListener implements View.OnClickListener
{
	AlbumAppClickListener(PluginActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		MycleanerMemoryActivity.launchAlbumApp(activity);
	}

	final PluginActivity activity;
}
