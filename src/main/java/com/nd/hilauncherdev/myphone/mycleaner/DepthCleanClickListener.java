package com.nd.hilauncherdev.myphone.mycleaner;

import android.view.View;

final class DepthCleanClickListener implements View.OnClickListener
{
	DepthCleanClickListener(DepthCleanActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		MycleanerMemoryActivity.launchAlbumApp(activity);
	}

	final DepthCleanActivity activity;
}
