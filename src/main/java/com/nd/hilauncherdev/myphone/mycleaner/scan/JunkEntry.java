/*
 * A thumbnail entry's title, file path and icon; IconLoadTask fills icon.
 */
package com.nd.hilauncherdev.myphone.mycleaner.scan;

import android.graphics.drawable.Drawable;

public final class JunkEntry {

	public JunkEntry() {
	}

	public String title;
	public String path;
	public Drawable icon;
}
