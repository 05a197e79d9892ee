/*
 * Holds one thumbnail cell's check mark, icon and title views, shared by the load task, apply task
 * and selection listener.
 */
package com.nd.hilauncherdev.myphone.mycleaner.junk;

import android.widget.ImageView;
import android.widget.TextView;

final class IconHolder {
	
	final ThumbnailAdapter owner;

	IconHolder(final ThumbnailAdapter thumbnailadapter) {
		owner = thumbnailadapter;
	}

	public ImageView checkIcon;
	public ImageView icon;
	public TextView title;
}
